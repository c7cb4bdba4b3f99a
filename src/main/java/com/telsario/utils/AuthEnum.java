/*
 * Two constants each pair a display name with an integer code. Static lookups find a constant by
 * code or name and fall back to 未实名 when nothing matches.
 */
package com.telsario.utils;

public enum  AuthEnum {

    已实名("已实名",1),

    未实名("未实名",2);

    String name;

    int code;

    public int getCode() {
        return code;
    }

    /**
     * Changes the shared constant itself, so a new code or name affects every later lookup in the
     * process.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    AuthEnum(String name, int code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Returns the name of the first constant whose code matches; for example, code 1 gives "已实名"
     * and an unknown code gives "未实名".
     */
    public static String getStrByCode(int code) {
        for (AuthEnum mEnum :
                AuthEnum.values()) {
            if (code == mEnum.code) {
                return mEnum.name;
            }
        }
        return AuthEnum.未实名.name;
    }

    public static AuthEnum getEnumByString(String name) {
        for (AuthEnum enu : AuthEnum.values()) {
            // Calls name.equals, so a null name throws NullPointerException instead of reaching
            // the fallback.
            if (name.equals(enu.name)) {
                return enu;
            }
        }
        return AuthEnum.未实名;
    }
    public static AuthEnum getEnumByCode(int code) {
        for (AuthEnum enu : AuthEnum.values()) {
            if (code == enu.code) {
                return enu;
            }
        }
        return AuthEnum.未实名;
    }

}
