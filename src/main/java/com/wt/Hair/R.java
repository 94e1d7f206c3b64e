package com.wt.Hair;

public final class R {
    public static final class raw {
        public static final int loads=0x7f050000;
        public static final int loads0=0x7f050001;
        public static final int loads1=0x7f050002;
        public static final int loads2=0x7f05000d;
        public static final int loads3=0x7f050018;
        public static final int loads4=0x7f05001a;
        public static final int loads5=0x7f05001b;
        public static final int loads6=0x7f05001c;
        public static final int loads7=0x7f05001d;
        public static final int loads8=0x7f05001e;
        public static final int loads9=0x7f05001f;
        public static final int loads10=0x7f050003;
        public static final int splash=0x7f050020;
        public static final int loads11=0x7f050004;
        public static final int loads12=0x7f050005;
        public static final int loads13=0x7f050006;
        public static final int loads14=0x7f050007;
        public static final int loads15=0x7f050008;
        public static final int loads16=0x7f050009;
        public static final int loads17=0x7f05000a;
        public static final int loads18=0x7f05000b;
        public static final int loads19=0x7f05000c;
        public static final int loads20=0x7f05000e;
        public static final int loads21=0x7f05000f;
        public static final int loads22=0x7f050010;
        public static final int loads23=0x7f050011;
        public static final int loads24=0x7f050012;
        public static final int loads25=0x7f050013;
        public static final int loads26=0x7f050014;
        public static final int loads27=0x7f050015;
        public static final int loads28=0x7f050016;
        public static final int loads29=0x7f050017;
        public static final int loads30=0x7f050019;
    }
    public static final class drawable {        public static final int icon=0x7f020000;
}
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int splash=0x7f030001;
        public static final int title=0x7f030002;
    }
    public static final class anim {        public static final int animation=0x7f040000;
}
    public static final class attr {    }
    public static final class id {
        public static final int widget31=0x7f080000;
        public static final int web_engine=0x7f080001;
        public static final int loads=0x7f080002;
        public static final int info=0x7f080003;
        public static final int TextView01=0x7f080004;
        public static final int versionNumber=0x7f080005;
        public static final int LinearLayout01=0x7f080006;
        public static final int pb=0x7f080007;
    }
    public static final class string {
        public static final int hello=0x7f060000;
        public static final int app_name=0x7f060001;
    }
    public static final class style {
        public static final int CustomWindowTitleBackground=0x7f070000;
        public static final int test=0x7f070001;
    }
}
