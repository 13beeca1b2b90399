package com.privetia.history;

public final class R {

	public static final class id {
		public static final int search_history_title_tv = 0x7f0a0271;
		public static final int search_image = 0x7f0a0272;
		public static final int search_listview = 0x7f0a0273;
		public static final int search_result_detail_line = 0x7f0a0276;
		public static final int search_result_detail_listview = 0x7f0a0277;
		public static final int search_result_detail_topmenu = 0x7f0a0278;
		public static final int search_result_title_layout = 0x7f0a0279;
		public static final int search_result_title_tv = 0x7f0a027a;
		public static final int search_row = 0x7f0a027b;
		public static final int search_tip = 0x7f0a027d;
		public static final int search_top_bg = 0x7f0a027e;
		public static final int search_top_line = 0x7f0a027f;
		public static final int search_toplayout = 0x7f0a0280;
		public static final int second_exam_listen_old_moni_layout = 0x7f0a0282;
		public static final int second_history_fuxi_new = 0x7f0a0283;
		public static final int second_history_line01 = 0x7f0a0284;
		public static final int second_history_line02 = 0x7f0a0285;
		public static final int second_history_line03 = 0x7f0a0286;
		public static final int srt_layout = 0x7f0a0295;
		public static final int surfaceView = 0x7f0a029b;
		public static final int temp_left_iv = 0x7f0a02ab;
		
		public static final int title_tv01 = 0x7f0a02b5;
		public static final int title_tv02 = 0x7f0a02b6;
		public static final int title_tv02_dili_xjb = 0x7f0a02b7;
		public static final int top_line_iv = 0x7f0a02ba;
		public static final int topbar_change_playstyle_layout = 0x7f0a02bb;
		public static final int topbar_change_playstyle_layout_other = 0x7f0a02bc;
		public static final int topbar_change_playstyle_layout_zimu = 0x7f0a02bd;
		public static final int topbar_change_playstyle_middle_tv = 0x7f0a02be;
		public static final int topbar_change_playstyle_middle_tv_other = 0x7f0a02bf;
		public static final int topbar_change_playstyle_middle_tv_zimu = 0x7f0a02c0;
		public static final int topbar_change_playstyle_new_iv = 0x7f0a02c1;
		public static final int topbar_change_playstyle_tip_tv = 0x7f0a02c2;
		public static final int topbar_change_showstyle_layout = 0x7f0a02c3;
		public static final int topbar_collect_middle_tv = 0x7f0a02c4;
		public static final int topbar_layout = 0x7f0a02c5;
		public static final int topbar_left_iv = 0x7f0a02c6;
		public static final int topbar_menu_line_view = 0x7f0a02c7;
		public static final int topbar_middle_layout = 0x7f0a02c8;
		public static final int topbar_night_iv = 0x7f0a02c9;
		public static final int topbar_right_iv = 0x7f0a02ca;
		public static final int topbar_right_tv = 0x7f0a02cb;
		public static final int topbar_right_tv_jiangjie = 0x7f0a02cc;
		public static final int topbar_right_tv_newpoint = 0x7f0a02cd;
		public static final int topbar_right_tv_newword = 0x7f0a02ce;
		public static final int topbar_right_tv_practice = 0x7f0a02cf;
		public static final int topbar_search_iv = 0x7f0a02d0;
		public static final int topbar_search_new_point = 0x7f0a02d1;
		public static final int topbar_second_line = 0x7f0a02d2;
		
		public static final int topbar_text = 0x7f0a02d3;
		public static final int topbar_up_down_iv = 0x7f0a02d4;
		public static final int topbar_version_new_iv = 0x7f0a02d5;
		public static final int topbar_video_layout = 0x7f0a02d6;
		public static final int tv_end_time = 0x7f0a02d7;
		public static final int tv_progess = 0x7f0a02d8;
		public static final int tv_srt = 0x7f0a02d9;
		public static final int tv_srt_miaobian = 0x7f0a02da;
		public static final int tv_start_time = 0x7f0a02db;
		public static final int unit_download_all = 0x7f0a02de;
		public static final int unit_download_all02 = 0x7f0a02df;
		public static final int unit_layout = 0x7f0a02e0;
		public static final int unit_listview = 0x7f0a02e1;
		public static final int unit_video_ad_iv = 0x7f0a02e2;
		public static final int unit_video_title_bold_tv = 0x7f0a02e3;
		public static final int unit_video_title_line = 0x7f0a02e4;
		public static final int unit_video_title_tv = 0x7f0a02e5;
		public static final int unit_video_title_tv_num = 0x7f0a02e6;
		public static final int update_checkbox = 0x7f0a02e8;
		public static final int update_checkbox_layout = 0x7f0a02e9;
		public static final int verify_et_code = 0x7f0a02eb;
		public static final int verify_et_commit = 0x7f0a02ec;
		public static final int verify_et_phone = 0x7f0a02ed;
		public static final int verify_et_verify_result = 0x7f0a02ee;
		public static final int verify_tv_getcode = 0x7f0a02ef;
		public static final int verify_tv_getcode_title = 0x7f0a02f0;
		public static final int verify_tv_loading = 0x7f0a02f1;
		public static final int verify_tv_value = 0x7f0a02f2;
		public static final int version_btn_no = 0x7f0a02f3;
		public static final int version_btn_yes = 0x7f0a02f4;
		public static final int version_layout_bar = 0x7f0a02f5;
		public static final int version_tv_content = 0x7f0a02f6;
		public static final int version_tv_title = 0x7f0a02f7;
		public static final int video_control_srt_show_or_hidden = 0x7f0a02f8;
		
		public static final int video_play_content_layout = 0x7f0a02fa;
		public static final int video_surface_layout = 0x7f0a02fb;
		public static final int web_view = 0x7f0a0300;
		public static final int weixin_check = 0x7f0a0301;
		public static final int weixin_tv = 0x7f0a0302;
		public static final int xieyi_tv = 0x7f0a0307;
		public static final int xieyi_tv_pay = 0x7f0a0308;
		public static final int yinsi_tv = 0x7f0a0309;
		public static final int yinsi_tv_ertong = 0x7f0a030a;
		public static final int yonghu_xieyi_tv = 0x7f0a030b;
		public static final int zhifubao_check = 0x7f0a030c;
		public static final int zhifubao_tv = 0x7f0a030d;
		private id() {}
	}

	public static final class layout {
		public static final int activity_aboutus = 0x7f0d001c;
		public static final int activity_explain_tab = 0x7f0d001d;
		public static final int activity_forget_pwd = 0x7f0d001e;
		public static final int activity_group = 0x7f0d001f;
		public static final int activity_group_history = 0x7f0d0020;
		public static final int activity_group_knowledge_gridmutil = 0x7f0d0021;
		public static final int activity_group_main_chinese = 0x7f0d0022;
		public static final int activity_group_main_english = 0x7f0d0023;
		public static final int activity_group_more = 0x7f0d0024;
		public static final int activity_group_search = 0x7f0d0025;
		public static final int activity_group_zd = 0x7f0d0026;
		public static final int activity_ketangbang_detail = 0x7f0d0027;
		public static final int activity_login = 0x7f0d0028;
		public static final int activity_logincopy = 0x7f0d0029;
		public static final int activity_modify_pwd = 0x7f0d002a;
		public static final int activity_more_feedback = 0x7f0d002b;
		public static final int activity_newword = 0x7f0d002c;
		public static final int activity_play_books_jiangjie = 0x7f0d002d;
		public static final int activity_play_essay = 0x7f0d002e;
		public static final int activity_play_listen = 0x7f0d002f;
		public static final int activity_play_new = 0x7f0d0030;
		public static final int activity_player_google = 0x7f0d0031;
		public static final int activity_points_new = 0x7f0d0032;
		public static final int activity_practice = 0x7f0d0033;
		public static final int activity_query = 0x7f0d0034;
		public static final int activity_question = 0x7f0d0035;
		public static final int activity_register = 0x7f0d0036;
		public static final int activity_registercopy = 0x7f0d0037;
		public static final int activity_search_result_detail = 0x7f0d0038;
		public static final int activity_second_exam_zd = 0x7f0d0039;
		public static final int activity_unit = 0x7f0d003a;
		public static final int activity_unit_video = 0x7f0d003b;
		public static final int activity_verify_person_info = 0x7f0d003c;
		public static final int activity_video_player = 0x7f0d003d;
		public static final int activity_video_player_grammer = 0x7f0d003e;
		public static final int activity_yinsishengming_webview = 0x7f0d003f;
		public static final int child_yinsi_and_xieyi = 0x7f0d0040;
		public static final int dialog_common = 0x7f0d0042;
		public static final int dialog_dict = 0x7f0d0043;
		public static final int dialog_download = 0x7f0d0044;
		public static final int dialog_exit = 0x7f0d0045;
		public static final int dialog_forget_pwd = 0x7f0d0046;
		public static final int dialog_ketangbang_view = 0x7f0d0047;
		public static final int dialog_listen_write_set = 0x7f0d0048;
		public static final int dialog_playset_book = 0x7f0d0049;
		public static final int dialog_progress = 0x7f0d004a;
		public static final int dialog_recording = 0x7f0d004b;
		public static final int dialog_show_listen = 0x7f0d004c;
		public static final int dialog_tip = 0x7f0d004d;
		public static final int dialog_yinsi_shengming = 0x7f0d004e;
		public static final int footer_play_listen = 0x7f0d005a;
		public static final int headview_play_yinbiao = 0x7f0d005b;
		public static final int item_book_only_text = 0x7f0d005c;
		public static final int item_fiter_listview = 0x7f0d005d;
		public static final int item_fiter_project = 0x7f0d005e;
		public static final int item_group_exam_grid_large = 0x7f0d005f;
		public static final int item_group_exam_grid_video = 0x7f0d0060;
		public static final int item_group_main_menu = 0x7f0d0061;
		public static final int item_group_main_menu_chinese = 0x7f0d0062;
		public static final int item_group_main_menu_history = 0x7f0d0063;
		public static final int item_group_main_new = 0x7f0d0064;
		public static final int item_group_main_zhengzhi = 0x7f0d0065;
		public static final int item_group_newword_grid = 0x7f0d0066;
		public static final int item_group_pop_choose_list = 0x7f0d0067;
		public static final int item_group_xiezuo_grid = 0x7f0d0068;
		public static final int item_ketangbang_gridview = 0x7f0d0069;
		public static final int item_newword = 0x7f0d006a;
		public static final int item_play_book = 0x7f0d006b;
		public static final int item_play_book_english = 0x7f0d006c;
		public static final int item_play_book_search_result = 0x7f0d006d;
		public static final int item_play_listen = 0x7f0d006e;
		public static final int item_practice = 0x7f0d006f;
		public static final int item_query_gridview = 0x7f0d0070;
		public static final int item_sale_gridview = 0x7f0d0071;
		public static final int item_search = 0x7f0d0072;
		public static final int item_search_history = 0x7f0d0073;
		public static final int item_tab_child = 0x7f0d0074;
		public static final int item_unit = 0x7f0d0075;
		public static final int item_unit_book = 0x7f0d0076;
		public static final int item_unit_book_chinese = 0x7f0d0077;
		public static final int item_unit_book_english = 0x7f0d0078;
		public static final int item_unit_exampoint = 0x7f0d0079;
		public static final int item_unit_text = 0x7f0d007a;
		public static final int item_unit_video_grammer = 0x7f0d007b;
		public static final int popup_version_view = 0x7f0d008b;
		public static final int popup_version_view_list = 0x7f0d008c;
		public static final int second_exam_grammer_gridmutil = 0x7f0d008d;
		public static final int second_exam_listen_gridmutil = 0x7f0d008e;
		public static final int second_exam_word_gridmutil = 0x7f0d008f;
		public static final int second_exam_xiezuo_gridmutil = 0x7f0d0090;
		public static final int topbar_main = 0x7f0d0095;
		public static final int topbar_play = 0x7f0d0096;
		public static final int topbar_second = 0x7f0d0097;
		public static final int unit_video_ying_header = 0x7f0d0098;
		public static final int update_notification_layout = 0x7f0d0099;
		public static final int update_version_layout = 0x7f0d009a;
		public static final int view_player_google = 0x7f0d009b;
		public static final int viewpager_lv = 0x7f0d009c;
		private layout() {}
	}

	public static final class mipmap {

		public static final int ic_launcher = 0x7f0f0000;

		public static final int ic_launcher_round = 0x7f0f0001;
		private mipmap() {}
	}
	
	public static final class raw {
		public static final int bbb_unitbook_a00_00 = 0x7f110000;

		public static final int bbb_unitbook_a00_01 = 0x7f110001;

		public static final int bbb_unitbook_a00_02 = 0x7f110002;

		public static final int bbb_unitbook_a00_03 = 0x7f110003;

		public static final int bbb_unitbook_a00_04 = 0x7f110004;

		public static final int bbb_unitbook_a00_05 = 0x7f110005;

		public static final int bbb_unitbook_a00_06 = 0x7f110006;

		public static final int bbb_unitbook_a00_07 = 0x7f110007;

		public static final int bbb_unitbook_a00_08 = 0x7f110008;

		public static final int bbb_unitbook_a00_09 = 0x7f110009;

		public static final int bbb_unitbook_a00_10 = 0x7f11000a;

		public static final int bbb_unitbook_a00_11 = 0x7f11000b;

		public static final int bbb_unitbook_a00_12 = 0x7f11000c;

		public static final int bbb_unitbook_a00_13 = 0x7f11000d;

		public static final int bbb_unitbook_a00_14 = 0x7f11000e;

		public static final int bbb_unitbook_a00_15 = 0x7f11000f;

		public static final int bbb_unitbook_a00_16 = 0x7f110010;

		public static final int bbb_unitbook_a00_17 = 0x7f110011;

		public static final int bbb_unitbook_a00_18 = 0x7f110012;

		public static final int bbb_unitbook_a00_19 = 0x7f110013;

		public static final int bbb_unitbook_a00_20 = 0x7f110014;

		public static final int bbb_unitbook_a00_21 = 0x7f110015;

		public static final int bbb_unitbook_a00_22 = 0x7f110016;

		public static final int bbb_unitbook_a00_23 = 0x7f110017;

		public static final int bbb_unitbook_a00_24 = 0x7f110018;

		public static final int bbb_unitbook_a00_25 = 0x7f110019;

		public static final int bbb_unitbook_a00_26 = 0x7f11001a;

		public static final int bbb_unitbook_a00_27 = 0x7f11001b;

		public static final int bbb_unitbook_a00_28 = 0x7f11001c;

		public static final int bbb_unitbook_a01_00 = 0x7f11001d;

		public static final int bbb_unitbook_a01_01 = 0x7f11001e;

		public static final int bbb_unitbook_a01_02 = 0x7f11001f;

		public static final int bbb_unitbook_a01_03 = 0x7f110020;

		public static final int bbb_unitbook_a01_04 = 0x7f110021;

		public static final int bbb_unitbook_a01_05 = 0x7f110022;

		public static final int bbb_unitbook_a01_06 = 0x7f110023;

		public static final int bbb_unitbook_a01_07 = 0x7f110024;

		public static final int bbb_unitbook_a01_08 = 0x7f110025;

		public static final int bbb_unitbook_a01_09 = 0x7f110026;

		public static final int bbb_unitbook_a01_10 = 0x7f110027;

		public static final int bbb_unitbook_a01_11 = 0x7f110028;

		public static final int bbb_unitbook_a01_12 = 0x7f110029;

		public static final int bbb_unitbook_a01_13 = 0x7f11002a;

		public static final int bbb_unitbook_a01_14 = 0x7f11002b;

		public static final int bbb_unitbook_a01_15 = 0x7f11002c;

		public static final int bbb_unitbook_a01_16 = 0x7f11002d;

		public static final int bbb_unitbook_a01_17 = 0x7f11002e;

		public static final int bbb_unitbook_a01_18 = 0x7f11002f;

		public static final int bbb_unitbook_a01_19 = 0x7f110030;

		public static final int bbb_unitbook_a01_20 = 0x7f110031;

		public static final int bbb_unitbook_a01_21 = 0x7f110032;

		public static final int bbb_unitbook_a01_22 = 0x7f110033;

		public static final int bbb_unitbook_a02_00 = 0x7f110034;

		public static final int bbb_unitbook_a02_01 = 0x7f110035;

		public static final int bbb_unitbook_a02_02 = 0x7f110036;

		public static final int bbb_unitbook_a02_03 = 0x7f110037;

		public static final int bbb_unitbook_a02_04 = 0x7f110038;

		public static final int bbb_unitbook_a02_05 = 0x7f110039;

		public static final int bbb_unitbook_a02_06 = 0x7f11003a;

		public static final int bbb_unitbook_a02_07 = 0x7f11003b;

		public static final int bbb_unitbook_a02_08 = 0x7f11003c;

		public static final int bbb_unitbook_a02_09 = 0x7f11003d;

		public static final int bbb_unitbook_a02_10 = 0x7f11003e;

		public static final int bbb_unitbook_a02_11 = 0x7f11003f;

		public static final int bbb_unitbook_a02_12 = 0x7f110040;

		public static final int bbb_unitbook_a02_13 = 0x7f110041;

		public static final int bbb_unitbook_a02_14 = 0x7f110042;

		public static final int bbb_unitbook_a02_15 = 0x7f110043;

		public static final int bbb_unitbook_a02_16 = 0x7f110044;

		public static final int bbb_unitbook_a02_17 = 0x7f110045;

		public static final int bbb_unitbook_a03_00 = 0x7f110046;

		public static final int bbb_unitbook_a03_01 = 0x7f110047;

		public static final int bbb_unitbook_a03_02 = 0x7f110048;

		public static final int bbb_unitbook_a03_03 = 0x7f110049;

		public static final int bbb_unitbook_a03_04 = 0x7f11004a;

		public static final int bbb_unitbook_a03_05 = 0x7f11004b;

		public static final int bbb_unitbook_a03_06 = 0x7f11004c;

		public static final int bbb_unitbook_a03_07 = 0x7f11004d;

		public static final int bbb_unitbook_a03_08 = 0x7f11004e;

		public static final int bbb_unitbook_a03_09 = 0x7f11004f;

		public static final int bbb_unitbook_a03_10 = 0x7f110050;

		public static final int bbb_unitbook_a03_11 = 0x7f110051;

		public static final int bbb_unitbook_a03_12 = 0x7f110052;

		public static final int bbb_unitbook_a03_13 = 0x7f110053;

		public static final int bbb_unitbook_a03_14 = 0x7f110054;

		public static final int bbb_unitbook_a04_00 = 0x7f110055;

		public static final int bbb_unitbook_a04_01 = 0x7f110056;

		public static final int bbb_unitbook_a04_02 = 0x7f110057;

		public static final int bbb_unitbook_a04_03 = 0x7f110058;

		public static final int bbb_unitbook_a04_04 = 0x7f110059;

		public static final int bbb_unitbook_a04_05 = 0x7f11005a;

		public static final int bbb_unitbook_a04_06 = 0x7f11005b;

		public static final int bbb_unitbook_a04_07 = 0x7f11005c;

		public static final int bbb_unitbook_a04_08 = 0x7f11005d;

		public static final int bbb_unitbook_a04_09 = 0x7f11005e;

		public static final int bbb_unitbook_a04_10 = 0x7f11005f;

		public static final int bbb_unitbook_a04_11 = 0x7f110060;

		public static final int bbb_unitbook_a04_12 = 0x7f110061;

		public static final int bbb_unitbook_a04_13 = 0x7f110062;

		public static final int bbb_unitbook_a04_14 = 0x7f110063;

		public static final int bbb_unitbook_b00_00 = 0x7f110064;

		public static final int bbb_unitbook_b00_01 = 0x7f110065;

		public static final int bbb_unitbook_b00_02 = 0x7f110066;

		public static final int bbb_unitbook_b00_03 = 0x7f110067;

		public static final int bbb_unitbook_b00_04 = 0x7f110068;

		public static final int bbb_unitbook_b00_05 = 0x7f110069;

		public static final int bbb_unitbook_b00_06 = 0x7f11006a;

		public static final int bbb_unitbook_b00_07 = 0x7f11006b;

		public static final int bbb_unitbook_b00_08 = 0x7f11006c;

		public static final int bbb_unitbook_b00_09 = 0x7f11006d;

		public static final int bbb_unitbook_b00_10 = 0x7f11006e;

		public static final int bbb_unitbook_b00_11 = 0x7f11006f;

		public static final int bbb_unitbook_b00_12 = 0x7f110070;

		public static final int bbb_unitbook_b00_13 = 0x7f110071;

		public static final int bbb_unitbook_b00_14 = 0x7f110072;

		public static final int bbb_unitbook_b00_15 = 0x7f110073;

		public static final int bbb_unitbook_b00_16 = 0x7f110074;

		public static final int bbb_unitbook_b00_17 = 0x7f110075;

		public static final int bbb_unitbook_b00_18 = 0x7f110076;

		public static final int bbb_unitbook_b00_19 = 0x7f110077;

		public static final int bbb_unitbook_b00_20 = 0x7f110078;

		public static final int bbb_unitbook_b00_21 = 0x7f110079;

		public static final int bbb_unitbook_b00_22 = 0x7f11007a;

		public static final int bbb_unitbook_b00_23 = 0x7f11007b;

		public static final int bbb_unitbook_b00_24 = 0x7f11007c;

		public static final int bbb_unitbook_b00_25 = 0x7f11007d;

		public static final int bbb_unitbook_b00_26 = 0x7f11007e;

		public static final int bbb_unitbook_b00_27 = 0x7f11007f;

		public static final int bbb_unitbook_b00_28 = 0x7f110080;

		public static final int bbb_unitbook_b01_00 = 0x7f110081;

		public static final int bbb_unitbook_b01_01 = 0x7f110082;

		public static final int bbb_unitbook_b01_02 = 0x7f110083;

		public static final int bbb_unitbook_b01_03 = 0x7f110084;

		public static final int bbb_unitbook_b01_04 = 0x7f110085;

		public static final int bbb_unitbook_b01_05 = 0x7f110086;

		public static final int bbb_unitbook_b01_06 = 0x7f110087;

		public static final int bbb_unitbook_b01_07 = 0x7f110088;

		public static final int bbb_unitbook_b01_08 = 0x7f110089;

		public static final int bbb_unitbook_b01_09 = 0x7f11008a;

		public static final int bbb_unitbook_b01_10 = 0x7f11008b;

		public static final int bbb_unitbook_b01_11 = 0x7f11008c;

		public static final int bbb_unitbook_b01_12 = 0x7f11008d;

		public static final int bbb_unitbook_b01_13 = 0x7f11008e;

		public static final int bbb_unitbook_b01_14 = 0x7f11008f;

		public static final int bbb_unitbook_b01_15 = 0x7f110090;

		public static final int bbb_unitbook_b01_16 = 0x7f110091;

		public static final int bbb_unitbook_b01_17 = 0x7f110092;

		public static final int bbb_unitbook_b01_18 = 0x7f110093;

		public static final int bbb_unitbook_b01_19 = 0x7f110094;

		public static final int bbb_unitbook_b01_20 = 0x7f110095;

		public static final int bbb_unitbook_b01_21 = 0x7f110096;

		public static final int bbb_unitbook_b01_22 = 0x7f110097;

		public static final int bbb_unitbook_b02_00 = 0x7f110098;

		public static final int bbb_unitbook_b02_01 = 0x7f110099;

		public static final int bbb_unitbook_b02_02 = 0x7f11009a;

		public static final int bbb_unitbook_b02_03 = 0x7f11009b;

		public static final int bbb_unitbook_b02_04 = 0x7f11009c;

		public static final int bbb_unitbook_b02_05 = 0x7f11009d;

		public static final int bbb_unitbook_b02_06 = 0x7f11009e;

		public static final int bbb_unitbook_b02_07 = 0x7f11009f;

		public static final int bbb_unitbook_b02_08 = 0x7f1100a0;

		public static final int bbb_unitbook_b02_09 = 0x7f1100a1;

		public static final int bbb_unitbook_b02_10 = 0x7f1100a2;

		public static final int bbb_unitbook_b02_11 = 0x7f1100a3;

		public static final int bbb_unitbook_b02_12 = 0x7f1100a4;

		public static final int bbb_unitbook_b02_13 = 0x7f1100a5;

		public static final int bbb_unitbook_b02_14 = 0x7f1100a6;

		public static final int bbb_unitbook_b02_15 = 0x7f1100a7;

		public static final int bbb_unitbook_b02_16 = 0x7f1100a8;

		public static final int bbb_unitbook_b02_17 = 0x7f1100a9;

		public static final int bbb_unitbook_b03_00 = 0x7f1100aa;

		public static final int bbb_unitbook_b03_01 = 0x7f1100ab;

		public static final int bbb_unitbook_b03_02 = 0x7f1100ac;

		public static final int bbb_unitbook_b03_03 = 0x7f1100ad;

		public static final int bbb_unitbook_b03_04 = 0x7f1100ae;

		public static final int bbb_unitbook_b03_05 = 0x7f1100af;

		public static final int bbb_unitbook_b03_06 = 0x7f1100b0;

		public static final int bbb_unitbook_b03_07 = 0x7f1100b1;

		public static final int bbb_unitbook_b03_08 = 0x7f1100b2;

		public static final int bbb_unitbook_b03_09 = 0x7f1100b3;

		public static final int bbb_unitbook_b03_10 = 0x7f1100b4;

		public static final int bbb_unitbook_b03_11 = 0x7f1100b5;

		public static final int bbb_unitbook_b03_12 = 0x7f1100b6;

		public static final int bbb_unitbook_b03_13 = 0x7f1100b7;

		public static final int bbb_unitbook_b03_14 = 0x7f1100b8;

		public static final int bbb_unitbook_b04_00 = 0x7f1100b9;

		public static final int bbb_unitbook_b04_01 = 0x7f1100ba;

		public static final int bbb_unitbook_b04_02 = 0x7f1100bb;

		public static final int bbb_unitbook_b04_03 = 0x7f1100bc;

		public static final int bbb_unitbook_b04_04 = 0x7f1100bd;
	}
}
