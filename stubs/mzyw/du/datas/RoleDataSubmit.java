// Stand-in for the channel's role-report server: it sends nothing and returns what it would submit.
package mzyw.du.datas;

import org.json.JSONObject;

public class RoleDataSubmit {
    public static Object setRoleInfo(String data, String gameId, String key, String sign) throws Exception {
        return new JSONObject().put("data", data).put("game_id", gameId).put("key", key).put("sign", sign);
    }
}
