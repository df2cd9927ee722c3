package com.jaldador.netword;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int no_back = 2131100359;
        public static final int purple_200 = 2131100420;
        public static final int purple_500 = 2131100421;
        public static final int purple_700 = 2131100422;
        public static final int teal_200 = 2131100449;
        public static final int teal_700 = 2131100450;
        public static final int white = 2131100501;

        private color() {
        }
    }

    public static final class id {
        public static final int back = 2131296416;
        public static final int iv_show = 2131296934;
        public static final int tv_money = 2131297858;
        public static final int tv_name = 2131297867;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_phbean = 2131492917;
        public static final int item_select_lw = 2131493099;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131624039;
        public static final int ic_launcher_round = 2131624040;
        public static final int icon_blance = 2131624126;
        public static final int icon_dyn_1 = 2131624144;
        public static final int icon_dyn_2 = 2131624145;
        public static final int icon_dyn_3 = 2131624146;
        public static final int icon_dyn_4 = 2131624147;
        public static final int icon_file_up = 2131624153;

        private mipmap() {
        }
    }

    public static final class dimen {
        public static final int status_bar_height = 2131166001;

        private dimen() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820579;

        private string() {
        }
    }
}
