/*
 * Read-only model of the daily-app answer whose field names match the JSON keys, since they are
 * filled by name; Utils stores and reloads lists of App_data with Gson. Only getters exist, so
 * values come in only through deserialization.
 */
package com.valrarix.models;

import java.util.List;

// Answer of the daily-app API: {"app_data":[{"app_name","app_package_name","app_icon"}]}.
public class DailyAppInfo {
    private List<App_data> app_data;

    public List<App_data> getApp_data() {
        return app_data;
    }

    public static class App_data {
        private String app_name;
        private String app_package_name;
        private String app_icon;

        public String getApp_name() {
            return app_name;
        }

        public String getApp_package_name() {
            return app_package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        @Override
        public String toString() {
            return "App_data{app_name='" + app_name + "', app_package_name='" + app_package_name + "', app_icon='" + app_icon + "'}";
        }
    }
}
