// Stand-in for Baidu's reverse geocoder, which can't be reached here: java stubs/server/geocoder/GeocoderServer.java
// PORT; the app reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. It answers from a small table:
// the places within RADIUS of the point, nearest first, the nearest one's address as formatted_address.
package geocoder;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GeocoderServer {

    static final double RADIUS = 1500;

    /** name, address, latitude, longitude */
    static final String[][] PLACES = {
            {"天安门", "北京市东城区东长安街", "39.908720", "116.397500"},
            {"故宫博物院", "北京市东城区景山前街4号", "39.916345", "116.397155"},
            {"人民大会堂", "北京市西城区西长安街", "39.903186", "116.387528"},
            {"中国国家博物馆", "北京市东城区东长安街16号", "39.905101", "116.401540"},
            {"王府井百货大楼", "北京市东城区王府井大街255号", "39.914280", "116.410900"},
            {"外滩", "上海市黄浦区中山东一路", "31.240018", "121.490317"},
            {"东方明珠", "上海市浦东新区世纪大道1号", "31.239703", "121.499718"},
    };

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("geocoder stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/geocoder/v2/", exchange -> {
            byte[] body = answer(exchange.getRequestURI().getRawQuery()).getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /**
     * Only the location parameter is read, and ak and every other parameter are ignored. Baidu's
     * service, by contrast, rejects a request without a valid ak.
     */
    static String answer(String query) {
        double lat;
        double lng;
        try {
            String location = null;
            for (String param : query.split("&")) {
                if (param.startsWith("location=")) {
                    location = URLDecoder.decode(param.substring("location=".length()), "UTF-8");
                }
            }
            String[] parts = location.split(",");
            lat = Double.parseDouble(parts[0]);
            lng = Double.parseDouble(parts[1]);
        } catch (Exception e) {
            return "{\"status\":2,\"message\":\"location is missing or malformed\"}";
        }
        List<String[]> byDistance = new ArrayList<>();
        for (String[] place : PLACES) {
            byDistance.add(place);
        }
        byDistance.sort(Comparator.comparingDouble(place -> distance(lat, lng, place)));
        StringBuilder pois = new StringBuilder();
        for (String[] place : byDistance) {
            if (distance(lat, lng, place) <= RADIUS) {
                pois.append(pois.length() == 0 ? "" : ",").append("{\"name\":\"").append(place[0])
                        .append("\",\"addr\":\"").append(place[1]).append("\",\"point\":{\"x\":").append(place[3])
                        .append(",\"y\":").append(place[2]).append("}}");
            }
        }
        // Nearby places are always listed here, while Baidu's service returns pois only when the
        // request sets pois=1. The result also carries only location, formatted_address and pois,
        // without the real service's other fields such as addressComponent.
        return "{\"status\":0,\"result\":{\"location\":{\"lng\":" + lng + ",\"lat\":" + lat
                + "},\"formatted_address\":\"" + byDistance.get(0)[1] + "\",\"pois\":[" + pois + "]}}";
    }

    /** Great-circle distance in metres from (lat, lng) to the place. */
    static double distance(double lat, double lng, String[] place) {
        double lat2 = Double.parseDouble(place[2]);
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(Double.parseDouble(place[3]) - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }
}
