package im.crisp.sdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Crisp chat SDK (im.crisp.sdk, which no registry serves): no chat service is
 * reached; the user fields and session data the app sets are kept here for the chat.
 */
public class Crisp {
    public static class User {
        private static String phone;
        private static String nickname;

        public static void setPhone(String phone) {
            User.phone = phone;
        }

        public static void setNickname(String nickname) {
            User.nickname = nickname;
        }

        public static String getPhone() {
            return phone;
        }

        public static String getNickname() {
            return nickname;
        }
    }

    public static class Session {
        private static final Map<String, String> data = new LinkedHashMap<>();

        public static void setData(String key, String value) {
            data.put(key, value);
        }

        public static Map<String, String> getData() {
            return Collections.unmodifiableMap(data);
        }
    }
}
