package com.pelbelio.duck.rfx;

public final class R {
	public static final class attr {
		public static int ptrAdapterViewBackground = 0x7f010010;
		public static int ptrAnimationStyle = 0x7f01000c;
		public static int ptrDrawable = 0x7f010006;
		public static int ptrDrawableBottom = 0x7f010012;
		public static int ptrDrawableEnd = 0x7f010008;
		public static int ptrDrawableStart = 0x7f010007;
		public static int ptrDrawableTop = 0x7f010011;
		public static int ptrHeaderBackground = 0x7f010001;
		public static int ptrHeaderSubTextColor = 0x7f010003;
		public static int ptrHeaderTextAppearance = 0x7f01000a;
		public static int ptrHeaderTextColor = 0x7f010002;
		public static int ptrListViewExtrasEnabled = 0x7f01000e;
		public static int ptrMode = 0x7f010004;
		public static int ptrOverScroll = 0x7f010009;
		public static int ptrRefreshableViewBackground = 0x7f010000;
		public static int ptrRotateDrawableWhilePulling = 0x7f01000f;
		public static int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
		public static int ptrShowIndicator = 0x7f010005;
		public static int ptrSubHeaderTextAppearance = 0x7f01000b;
	}

	public static final class anim {
		public static int dk_rotate_center = 0x7f040000;
		public static int dk_rotate_load_data_0__180 = 0x7f040001;
		public static int dk_rotate_load_data_180_0 = 0x7f040002;
		public static int slide_in_from_bottom = 0x7f040003;
		public static int slide_in_from_top = 0x7f040004;
		public static int slide_out_to_bottom = 0x7f040005;
		public static int slide_out_to_top = 0x7f040006;
	}

	public static final class color {
		public static int main_bg = 0x7f050000;
	}

	public static final class dimen {
		public static int header_footer_left_right_padding = 0x7f060003;
		public static int header_footer_top_bottom_padding = 0x7f060004;
		public static int indicator_corner_radius = 0x7f060001;
		public static int indicator_internal_padding = 0x7f060002;
		public static int indicator_right_padding = 0x7f060000;
	}

	public static final class drawable {
		public static int default_ptr_flip = 0x7f020013;
		public static int default_ptr_rotate = 0x7f020014;
		public static int dk_btn_gray = 0x7f020015;
		public static int dk_btn_gray_n = 0x7f020016;
		public static int dk_btn_gray_p = 0x7f020017;
		public static int dk_ic_load = 0x7f020018;
		public static int dk_ic_nonetwork = 0x7f020019;
		public static int dk_loading = 0x7f02001a;
		public static int dk_refresh_arrow = 0x7f02001b;
		public static int indicator_arrow = 0x7f020044;
		public static int indicator_bg_bottom = 0x7f020045;
		public static int indicator_bg_top = 0x7f020046;
	}

	public static final class id {
		public static int arrow = 0x7f070094;
		public static int both = 0x7f07000a;
		public static int description = 0x7f070096;
		public static int disabled = 0x7f07000b;
		public static int dk_load_fail = 0x7f070056;
		public static int dk_loading = 0x7f070054;
		public static int dk_reload = 0x7f070057;
		public static int dk_rotate_img = 0x7f070058;
		public static int dk_text_view = 0x7f070059;
		public static int fl_inner = 0x7f070098;
		public static int flip = 0x7f070011;
		public static int gridview = 0x7f070000;
		public static int load_img = 0x7f070055;
		public static int manualOnly = 0x7f07000c;
		public static int progress_bar = 0x7f070095;
		public static int pullDownFromTop = 0x7f07000d;
		public static int pullFromEnd = 0x7f07000e;
		public static int pullFromStart = 0x7f07000f;
		public static int pullUpFromBottom = 0x7f070010;
		public static int pull_to_refresh_head = 0x7f070093;
		public static int pull_to_refresh_image = 0x7f070099;
		public static int pull_to_refresh_progress = 0x7f07009a;
		public static int pull_to_refresh_sub_text = 0x7f07009c;
		public static int pull_to_refresh_text = 0x7f07009b;
		public static int rotate = 0x7f070012;
		public static int scrollview = 0x7f070002;
		public static int updated_at = 0x7f070097;
		public static int webview = 0x7f070001;
	}

	public static final class layout {
		public static int dk_layout_load_data = 0x7f03000d;
		public static int dk_layout_refresh_data = 0x7f03000e;
		public static int pull_to_refresh = 0x7f03002c;
		public static int pull_to_refresh_header_horizontal = 0x7f03002d;
		public static int pull_to_refresh_header_vertical = 0x7f03002e;
	}

	public static final class string {
		public static int action_settings = 0x7f080001;
		public static int app_name = 0x7f080000;
		public static int dk_data_load_fail = 0x7f080004;
		public static int dk_last_time = 0x7f080007;
		public static int dk_leave_hand_refresh = 0x7f080009;
		public static int dk_loading = 0x7f080005;
		public static int dk_please_checked_has_network_and_click_retry_to_continue = 0x7f080002;
		public static int dk_pull_refresh = 0x7f080006;
		public static int dk_refreshing = 0x7f080008;
		public static int dk_retry = 0x7f080003;
		public static int not_updated_yet = 0x7f08000d;
		public static int pull_to_refresh = 0x7f08000a;
		public static int refreshing = 0x7f08000c;
		public static int release_to_refresh = 0x7f08000b;
		public static int time_error = 0x7f080010;
		public static int updated_at = 0x7f08000e;
		public static int updated_just_now = 0x7f08000f;
	}

	public static final class style {
		public static int AppBaseTheme = 0x7f090000;
		public static int AppTheme = 0x7f090001;
	}

	public static final class styleable {
		public static final int[] PullToRefresh = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012 };
		public static int PullToRefresh_ptrAdapterViewBackground = 16;
		public static int PullToRefresh_ptrAnimationStyle = 12;
		public static int PullToRefresh_ptrDrawable = 6;
		public static int PullToRefresh_ptrDrawableBottom = 18;
		public static int PullToRefresh_ptrDrawableEnd = 8;
		public static int PullToRefresh_ptrDrawableStart = 7;
		public static int PullToRefresh_ptrDrawableTop = 17;
		public static int PullToRefresh_ptrHeaderBackground = 1;
		public static int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static int PullToRefresh_ptrHeaderTextColor = 2;
		public static int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static int PullToRefresh_ptrMode = 4;
		public static int PullToRefresh_ptrOverScroll = 9;
		public static int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static int PullToRefresh_ptrShowIndicator = 5;
		public static int PullToRefresh_ptrSubHeaderTextAppearance = 11;
	}
}
