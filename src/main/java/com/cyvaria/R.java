package com.cyvaria;

public final class R {

    public static final class string {
        public static final int last_update_test_preferences = 2131492989;
        public static final int loading = 2131492994;
        public static final int no = 2131493019;
        public static final int ok = 2131493020;
        public static final int please_wait = 2131493035;
        public static final int update_test = 2131493077;
        public static final int yes = 2131493100;
        public static final int you_are_not_updated_message = 2131493101;
        public static final int you_are_not_updated_title = 2131493102;
        public static final int you_are_updated_message = 2131493103;
        public static final int you_are_updated_title = 2131493104;
    }

    public static final class bool {
        public static final int isTablet = 2130903045;
    }

}
