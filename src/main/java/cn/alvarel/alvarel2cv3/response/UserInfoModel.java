package cn.alvarel.alvarel2cv3.response;

/**
 * The signed-in user, as sign-in stored it (see Utils.getUserInfo).
 */
public class UserInfoModel {
    private String user_id;

    public UserInfoModel(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
