package com.cylelia.langman;

public final class R {
	public static final class attr {
	}

	public static final class color {
		public static final int transparent = 0x7f050000;
	}

	public static final class drawable {
		public static final int bg_btn_b01 = 0x7f020000;
		public static final int bg_btn_b02 = 0x7f020001;
		public static final int bg_btn_b03 = 0x7f020002;
		public static final int bg_btn_b04 = 0x7f020003;
		public static final int bg_btn_b05 = 0x7f020004;
		public static final int bg_btn_b06 = 0x7f020005;
		public static final int bg_btn_b07 = 0x7f020006;
		public static final int bg_btn_b08 = 0x7f020007;
		public static final int bg_btn_b09 = 0x7f020008;
		public static final int bg_btn_b10 = 0x7f020009;
		public static final int bg_btn_b11 = 0x7f02000a;
		public static final int bg_btn_b12 = 0x7f02000b;
		public static final int d_list_bg4 = 0x7f02000c;
		public static final int d_list_bg4_press = 0x7f02000d;
		public static final int ic_action_search = 0x7f02000e;
		public static final int ic_launcher = 0x7f02000f;
		public static final int list_item_bg = 0x7f020010;
		public static final int main_bg = 0x7f020011;
		public static final int main_button01 = 0x7f020012;
		public static final int main_button01_press = 0x7f020013;
		public static final int main_button02 = 0x7f020014;
		public static final int main_button02_press = 0x7f020015;
		public static final int main_button03 = 0x7f020016;
		public static final int main_button03_press = 0x7f020017;
		public static final int main_button04 = 0x7f020018;
		public static final int main_button04_press = 0x7f020019;
		public static final int main_button05 = 0x7f02001a;
		public static final int main_button05_press = 0x7f02001b;
		public static final int main_button06 = 0x7f02001c;
		public static final int main_button06_press = 0x7f02001d;
		public static final int main_button07 = 0x7f02001e;
		public static final int main_button07_press = 0x7f02001f;
		public static final int main_button08 = 0x7f020020;
		public static final int main_button08_press = 0x7f020021;
		public static final int main_button09 = 0x7f020022;
		public static final int main_button09_press = 0x7f020023;
		public static final int main_button10 = 0x7f020024;
		public static final int main_button10_press = 0x7f020025;
		public static final int main_button11 = 0x7f020026;
		public static final int main_button11_press = 0x7f020027;
		public static final int main_button12 = 0x7f020028;
		public static final int main_button12_press = 0x7f020029;
		public static final int page = 0x7f02002a;
		public static final int page_now = 0x7f02002b;
		public static final int scrollbar_handle_vertical = 0x7f02002c;
		public static final int welcome = 0x7f02002d;
	}

	public static final class id {
		public static final int adview = 0x7f090008;
		public static final int bannercontainer = 0x7f090009;
		public static final int button01 = 0x7f09000b;
		public static final int button02 = 0x7f09000c;
		public static final int button03 = 0x7f09000d;
		public static final int button04 = 0x7f09000e;
		public static final int button05 = 0x7f09000f;
		public static final int button06 = 0x7f090010;
		public static final int button07 = 0x7f090011;
		public static final int button08 = 0x7f090012;
		public static final int button09 = 0x7f090013;
		public static final int button10 = 0x7f090014;
		public static final int button11 = 0x7f090015;
		public static final int button12 = 0x7f090016;
		public static final int contentView = 0x7f090007;
		public static final int mainListView = 0x7f09000a;
		public static final int menu_cope = 0x7f090019;
		public static final int menu_fontsize = 0x7f090018;
		public static final int menu_share = 0x7f09001a;
		public static final int page0 = 0x7f090002;
		public static final int page1 = 0x7f090003;
		public static final int page2 = 0x7f090004;
		public static final int page_now = 0x7f090005;
		public static final int pagertitle = 0x7f090001;
		public static final int title = 0x7f090017;
		public static final int titleView = 0x7f090006;
		public static final int viewpager = 0x7f090000;
	}

	public static final class layout {
		public static final int activity_main = 0x7f030000;
		public static final int content_main = 0x7f030001;
		public static final int list_main = 0x7f030002;
		public static final int view1 = 0x7f030003;
		public static final int view2 = 0x7f030004;
		public static final int view3 = 0x7f030005;
		public static final int vlist = 0x7f030006;
		public static final int welcome_main = 0x7f030007;
	}

	public static final class menu {
		public static final int content_main = 0x7f080000;
	}

	public static final class raw {
		public static final int aphrodisiac = 0x7f040000;
	}

	public static final class string {
		public static final int app_name = 0x7f060000;
		public static final int hello_world = 0x7f060001;
		public static final int menu_cope = 0x7f060004;
		public static final int menu_fontsize = 0x7f060002;
		public static final int menu_share = 0x7f060005;
		public static final int title_activity_main = 0x7f060003;
	}

	public static final class style {
		public static final int AppTheme = 0x7f070000;
	}
}
