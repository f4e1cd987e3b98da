package com.melnono.flashlightapp;

public final class R {
    public static final class anim {
        public static final int mainfadein=0x7f040000;
        public static final int splashfadeout=0x7f040001;
    }
    public static final class attr {
        public static final int abstractWheelViewStyle=0x7f01000b;
        public static final int isAllVisible=0x7f010001;
        public static final int isCyclic=0x7f010008;
        public static final int itemOffsetPercent=0x7f010002;
        public static final int itemsDimmedAlpha=0x7f010007;
        public static final int itemsPadding=0x7f010003;
        public static final int selectionDivider=0x7f010006;
        public static final int selectionDividerActiveAlpha=0x7f010005;
        public static final int selectionDividerDimmedAlpha=0x7f010004;
        public static final int selectionDividerHeight=0x7f010009;
        public static final int selectionDividerWidth=0x7f01000a;
        public static final int visibleItems=0x7f010000;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int divider_dark_gradient_horizontal=0x7f020001;
        public static final int dot=0x7f020002;
        public static final int dot_light=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int notification_icon=0x7f020005;
        public static final int round=0x7f020006;
        public static final int splash=0x7f020007;
        public static final int stipe=0x7f020008;
        public static final int wheel_bg_hor=0x7f020009;
        public static final int wheel_bg_ver=0x7f02000a;
        public static final int wheel_val=0x7f02000b;
        public static final int widget=0x7f02000c;
    }
    public static final class id {
        public static final int PREVIEW=0x7f090002;
        public static final int admoblayout=0x7f090005;
        public static final int imageView1=0x7f090006;
        public static final int imagebtn_ring=0x7f090001;
        public static final int iv_light=0x7f090000;
        public static final int main_blink_scroll=0x7f090003;
        public static final int relbottom=0x7f090004;
        public static final int text=0x7f090007;
        public static final int widget_ibtn_onoff=0x7f090008;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int admob=0x7f030001;
        public static final int splashscreen=0x7f030002;
        public static final int wheel_text_centered=0x7f030003;
        public static final int widget_layout=0x7f030004;
    }
    public static final class raw {
        public static final int notification_sound=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
    public static final class styleable {
        public static final int[] AbstractWheelView={0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008};
        public static final int AbstractWheelView_isAllVisible=1;
        public static final int AbstractWheelView_isCyclic=8;
        public static final int AbstractWheelView_itemOffsetPercent=2;
        public static final int AbstractWheelView_itemsDimmedAlpha=7;
        public static final int AbstractWheelView_itemsPadding=3;
        public static final int AbstractWheelView_selectionDivider=6;
        public static final int AbstractWheelView_selectionDividerActiveAlpha=5;
        public static final int AbstractWheelView_selectionDividerDimmedAlpha=4;
        public static final int AbstractWheelView_visibleItems=0;
        public static final int[] WheelHorizontalView={0x7f01000a};
        public static final int WheelHorizontalView_selectionDividerWidth=0;
        public static final int[] WheelVerticalView={0x7f010009};
        public static final int WheelVerticalView_selectionDividerHeight=0;
    }
    public static final class xml {
        public static final int appwidget=0x7f050000;
    }
}
