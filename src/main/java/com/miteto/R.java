package com.miteto;

public final class R {
    public static final class anim {
        public static final int slide_left_in=0x7f040000;
        public static final int slide_left_out=0x7f040001;
        public static final int slide_right_in=0x7f040002;
        public static final int slide_right_out=0x7f040003;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int font_size=0x7f050004;
        public static final int padding_large=0x7f050002;
        public static final int padding_medium=0x7f050001;
        public static final int padding_small=0x7f050000;
        public static final int title_font_size=0x7f050003;
    }
    public static final class drawable {
        public static final int arrow=0x7f020000;
        public static final int delete=0x7f020001;
        public static final int header=0x7f020002;
        public static final int ic_action_search=0x7f020003;
        public static final int ic_launcher=0x7f020004;
    }
    public static final class id {
        public static final int about=0x7f09000e;
        public static final int btnClear=0x7f090006;
        public static final int edtSearch=0x7f090005;
        public static final int exit=0x7f09000d;
        public static final int imageArrow=0x7f09000c;
        public static final int imageItem=0x7f09000b;
        public static final int imageView1=0x7f090002;
        public static final int imageView2=0x7f090003;
        public static final int linearLayout1=0x7f090004;
        public static final int listView=0x7f090007;
        public static final int lnrHeader=0x7f090008;
        public static final int txtName=0x7f09000a;
        public static final int txtTitle=0x7f090000;
        public static final int viewFlipper=0x7f090001;
        public static final int widget28=0x7f090009;
    }
    public static final class layout {
        public static final int activity_big_image=0x7f030000;
        public static final int activity_item_list=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int row_image_list=0x7f030003;
    }
    public static final class menu {
        public static final int activity_main=0x7f080000;
    }
    public static final class string {
        public static final int about=0x7f060003;
        public static final int app_name=0x7f060001;
        public static final int exit=0x7f060002;
        public static final int hello=0x7f060000;
        public static final int search=0x7f060004;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
}
