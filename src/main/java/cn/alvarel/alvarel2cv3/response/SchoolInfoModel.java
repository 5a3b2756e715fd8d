package cn.alvarel.alvarel2cv3.response;

/**
 * The school of the signed-in user, as sign-in stored it (see Utils.getSchoolInfo).
 */
public class SchoolInfoModel {
    private String school_code;

    public SchoolInfoModel(String school_code) {
        this.school_code = school_code;
    }

    public String getSchool_code() {
        return school_code;
    }
}
