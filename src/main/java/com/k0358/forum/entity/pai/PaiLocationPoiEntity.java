/*
 * Gson fills these classes by reflection, matching each field name to a JSON key of the geocoder's
 * answer, and the nested classes follow the nested objects of that answer. There are only getters,
 * so values come from parsing alone. The status key has no field and is skipped. A missing object
 * or string stays null, and a missing number stays 0.0.
 */
package com.k0358.forum.entity.pai;

import java.util.List;

/**
 * The reverse geocoder's answer: {"status":0,"result":{"location":{..},"formatted_address":..,"pois":[..]}}.
 */
public class PaiLocationPoiEntity {

    /**
     * getResult() returns null when the answer has no result object.
     */
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        private LocationEntity location;
        /**
         * Written in snake case because Gson's default naming uses the field name as the JSON key.
         */
        private String formatted_address;
        /**
         * Null when the key is absent; an empty array gives an empty list.
         */
        private List<PoisEntity> pois;

        public LocationEntity getLocation() {
            return location;
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public List<PoisEntity> getPois() {
            return pois;
        }

        public static class LocationEntity {

            private double lng;
            private double lat;

            public double getLng() {
                return lng;
            }

            public double getLat() {
                return lat;
            }
        }

        /**
         * BaiduMapAdapter binds these directly as rows. One made with new PoisEntity(), as a test
         * does, has a null name, address and point.
         */
        public static class PoisEntity {

            private String name;
            private String addr;
            private PointEntity point;

            public String getName() {
                return name;
            }

            public String getAddr() {
                return addr;
            }

            public PointEntity getPoint() {
                return point;
            }

            /**
             * x is the longitude and y the latitude.
             */
            public static class PointEntity {

                private double x;
                private double y;

                public double getX() {
                    return x;
                }

                public double getY() {
                    return y;
                }
            }
        }
    }
}
