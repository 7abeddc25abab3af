/*
 * Home carousel reply listing appointment entries. All seven of each entry's values, the price and
 * scrambleTime included, are read as strings, and each has only a getter.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

public class HomeAppointmentCarouselData extends ResultData {
    private List<HomeAppointmentCarouselDataDetail> data;

    public List<HomeAppointmentCarouselDataDetail> getData() {
        return data;
    }

    /**
     * A callable field named context here is data from the reply, not an Android Context.
     */
    public static class HomeAppointmentCarouselDataDetail {
        private String context;
        private String scrambleTime;
        private String professionName;
        private String serverName;
        private String roleName;
        private String service;
        private String price;

        public String getContext() {
            return context;
        }

        public String getScrambleTime() {
            return scrambleTime;
        }

        public String getProfessionName() {
            return professionName;
        }

        public String getServerName() {
            return serverName;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getService() {
            return service;
        }

        public String getPrice() {
            return price;
        }
    }
}
