/*
 * Update-check reply. isUpdate and version are strings, not a boolean and a number. The release
 * notes arrive as a list of UpdateInfo entries, one line each.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

public class UpdateData {
    private String code;
    private String isUpdate;
    private String version;
    private String add;
    private List<UpdateInfo> info;

    public String getCode() {
        return code;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getVersion() {
        return version;
    }

    public String getAdd() {
        return add;
    }

    public List<UpdateInfo> getInfo() {
        return info;
    }

    public static class UpdateInfo {
        private String line;

        public String getLine() {
            return line;
        }
    }
}
