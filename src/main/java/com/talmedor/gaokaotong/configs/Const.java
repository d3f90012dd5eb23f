/*
 * Groups the app's fixed identifiers into nested holder classes: integer codes for user kinds and
 * verification-code kinds, plus string keys for saved preferences, stored guest details and values
 * passed between screens. Nothing here holds state, and every member is a compile-time constant
 * that other code reads.
 */
package com.talmedor.gaokaotong.configs;

public class Const {
    public static final String APP_NAME = "GAO_KAO_TONG";
    public static class USER_TYPE{
        /**
         * These are plain codes, not bit flags: TYPE_REGISTER (0x03) equals TYPE_VIP | TYPE_GUEST,
         * so compare them with == rather than by masking.
         */
        public static final int TYPE_VIP = 0x01;
        public static final int TYPE_GUEST = 0x02;
        public static final int TYPE_REGISTER = 0x03;
    }
    public static class CODE_TYPE{
        public static final int TYPE_REG = 0x01;
        public static final int TYPE_PWD = 0x02;
    }
    //SharePreference key used in all app
    public static class SP_KEY {
        /**
         * These strings are the persisted keys, so renaming one leaves any value saved under the
         * old name unreachable.
         */
        public static final String HAS_LAUNCHED = "sp_key_has_launched";
        public static final String LOGIN_NAME = "sp_key_login_name";
        public static final String LOGIN_PWD = "sp_key_login_pwd";
        public static final String LOGIN_AUTO = "sp_key_login_auto";
        public static final String GUEST_HAS_INFO= "sp_key_has_guest_info";
        public static final String SERVER_ADDRESS = "sp_key_server_address";
        public static final String DOWNLOAD_ID = "update_download_id";
    }

    public static class GUEST_KEY{
        public static final String GUEST_PHONE= "guest_phone";
        public static final String GUEST_PWD= "guest_pwd";
        public static final String GUEST_CITY_CODE= "guest_city_code";
        public static final String GUEST_CITY_NAME= "guest_city_name";
        public static final String GUEST_SUB_NAME= "guest_name";
        public static final String GUEST_SUB_CODE= "guest_code";
        public static final String GUEST_SCORE= "guest_score";
        public static final String GUEST_RANK= "guest_rank";
        public static final String GUEST_INTEREST= "guest_interest";
        public static final String GUEST_YEAR= "guest_year";
    }

    //Data transfer key
    public static class BUNDLE_KEY {
        /**
         * The sender and the receiver of an extra must use the same constant, because a mismatched
         * key yields a missing value on the receiving side rather than an error.
         */
        public static final String EXTRA_USER_TYPE = "user_type";
        public static final String EXTRA_CODE_TYPE = "register_code_type";
        public static final String EXTRA_INFO = "_info";
        public static final String EXTRA_COLLEGE_INFO = "college_info";
        public static final String EXTRA_COLLEGE_IDS = "college_ids";
        public static final String TAG = "key_tag";
        public static final String URL = "key_url";
        public static final String TITLE = "key_title";
    }



}
