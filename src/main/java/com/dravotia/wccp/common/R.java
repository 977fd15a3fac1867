package com.dravotia.wccp.common;

public final class R {
    public static final class anim {
        public static final int toast_dialog_close = 0x7f040002;
        public static final int toast_dialog_open = 0x7f040003;
    }
    public static final class attr {
        public static final int animat_id = 0x7f01000a;
        public static final int border_color = 0x7f010015;
        public static final int border_inside_color = 0x7f010008;
        public static final int border_outside_color = 0x7f010009;
        public static final int border_thickness = 0x7f010007;
        public static final int border_width = 0x7f010014;
        public static final int bubble_angle = 0x7f010012;
        public static final int bubble_arrowHeight = 0x7f010010;
        public static final int bubble_arrowLocation = 0x7f010013;
        public static final int bubble_arrowOffset = 0x7f010011;
        public static final int bubble_arrowTop = 0x7f01000e;
        public static final int bubble_arrowWidth = 0x7f01000f;
        public static final int focus_fail_id = 0x7f01000d;
        public static final int focus_focusing_id = 0x7f01000b;
        public static final int focus_success_id = 0x7f01000c;
        public static final int item_padding = 0x7f010003;
        public static final int picRadio = 0x7f010005;
        public static final int relative = 0x7f010006;
        public static final int takePhotoButtonBkg = 0x7f010004;
        public static final int text_normal_color = 0x7f010002;
        public static final int text_select_color = 0x7f010001;
        public static final int text_size = 0x7f010000;
    }
    public static final class color {
        public static final int black = 0x7f070002;
        public static final int red = 0x7f070001;
        public static final int white = 0x7f070000;
        public static final int gray = 0x7f070003;
		/**   黄绿色
		 */
        public static final int limegreen = 0x7f070006;
		/**   标题栏
		 */
        public static final int header_bg = 0x7f070007;
		/**   部分白色文字，灰色背景
		 */
        public static final int warning_color_bg = 0x7f070005;
		public static final int bg_light_blue = 0x7f070013;
		/**   正常白色文本
		 */
        public static final int text_color = 0x7f070004;
		/**   通用文字字体（黑色）
		 */
        public static final int common_txt_color = 0x7f070008;
		/** 分割线，灰色
		 */
        public static final int common_line = 0x7f070009;
		/**   长按删除框浅绿色
		 */
        public static final int list_divider_line = 0x7f07000a;
		 /** 页面背景
		 */
        public static final int page_bg_color = 0x7f07000b;
		/** 详情_栏目 
		 */
        public static final int column_color = 0x7f07000d;
		/** 详情_内容
		 */
        public static final int content_color = 0x7f07000c;
		
		/** 提示文字颜色
		 */
        public static final int hint_color = 0x7f07000e;
		/** 电话号码地址等链接颜色，淡蓝色
		 */
        public static final int chat_at_color = 0x7f07000f;
		/** 拨号界面head文字
		 */
        public static final int dialer_title_color = 0x7f070010;
		/** 轻应用组织机构的名字颜色
		 */
        public static final int qbzc_name_color = 0x7f070011;
		/** 聊天界面底部灰色背景
		 */
        public static final int chat_bottom_color_bg = 0x7f070012;
		/** 半透明灰色
		 */
        public static final int half_transparent_gray = 0x7f070014;
		/**  聊天界面表情按钮按下前颜色
		 */
        public static final int chat_btn_nor = 0x7f070015;
		/**   聊天界面表情按钮按下颜色
		 */
        public static final int chat_btn_pres = 0x7f070016;
		/**   编辑框输入框提示文字颜色
		 */
        public static final int textedit_input_title_color = 0x7f070017;
		/**   编辑框输入框提示文字颜色
		 */
        public static final int textedit_input_hint_color = 0x7f070018;
		/**   弹出框txt演示的背景色
		 */
        public static final int chat_pop_pressed = 0x7f070019;
		/**  亮绿色
		 */
        public static final int btn_green_noraml = 0x7f07001a;
        public static final int btn_green_pressed = 0x7f07001b;
        public static final int dialog_txt_color = 0x7f07001c;
        public static final int qxda_sort_color = 0x7f07001d;
        public static final int qxda_top_text_normal_color = 0x7f07001e;
        public static final int qxda_top_text_select_color = 0x7f07001f;
		/**  实时信息排序搜索的结果背景色
		 */
        public static final int sjxx_search_item_title_color = 0x7f070020;
        public static final int sjxx_search_item_content_color = 0x7f070021;
        public static final int tab_txt_select_color = 0x7f070022;
        public static final int first_grid_bg_color = 0x7f070023;
        public static final int first_grid_press_color = 0x7f070024;
    }
    public static final class dimen {
       
		// 用于动态添加拨号按钮时的宽高
		public static final int keyboard_height = 0x7f08002a;
        public static final int header_h_dp = 0x7f08002b;
        public static final int header_right_dp = 0x7f08002c;
		
		// 通用边距
        public static final int margin = 0x7f08002d;
        /**
         * 聊天表情大小
         */ 
		public static final int chat_headimg = 0x7f08002e;
        public static final int chat_item_max_width = 0x7f08002f;
     // 重点人员列表使用
		/**   重点人员_列表项_中心框架宽高
		 */
        public static final int zdry_item_frameLayout = 0x7f080030;
		/**   重点人员_列表项_头像大小
		 */
        public static final int zdry_item_headimg = 0x7f080031;
		/**   重点人员_列表项_徽章大小
		 */
        public static final int zdry_item_badgeview = 0x7f080032;
		/**  重点人员_详细信息界面_头路径像大小
		 */
        public static final int zdry_detail_headimg = 0x7f080033;
		/**   重点人员_列表项_性别图标大小
		 */
        public static final int zdry_sex_img = 0x7f080034;
		/**  重点人员_详细信息界面_mapview高度
		 */
        public static final int zdry_mapview_height = 0x7f080035;
		/**   实时信息_详细信息_列表项_jian一行高度，主要用于动态编译设置不同高度
		 */
        public static final int yjxx_row_height = 0x7f080036;
		/** 详细信息_列表项 
		 */
        public static final int yjxx_listitem_height = 0x7f080037;
		/**   轻关_智慧操作界面。图片路径
		 */
        public static final int qbzc_one_img_height = 0x7f080038;
        public static final int qbzc_video_play_height = 0x7f080039;
        public static final int photo_width = 0x7f08003a;
        public static final int photo_height = 0x7f08003b;
        public static final int chat_popup_img_height = 0x7f08003c;
        public static final int camera_top_menu_bar_height = 0x7f08003d;
        public static final int camera_bottom_bar_height = 0x7f08003e;
        public static final int select_hlist_item_size = 0x7f080040;
        public static final int shutter_bottom_size = 0x7f08003f;
        public static final int skgj_index_pic_size = 0x7f080041;
        public static final int qxda_item_rl_sort = 0x7f080042;
		
        public static final int six_sp = 0x7f080043;
        public static final int seven_sp = 0x7f080044;
        public static final int eight_sp = 0x7f080045;
        public static final int nine_sp = 0x7f080046;
        public static final int ten_sp = 0x7f080047;
        public static final int eleven_sp = 0x7f080048;
        public static final int twelve_sp = 0x7f080049;
        public static final int thirteen_sp = 0x7f08004a;
        public static final int fourteen_sp = 0x7f08004b;
        public static final int fifteen_sp = 0x7f08004c;
        public static final int sixteen_sp = 0x7f08004d;
        public static final int seventeen_sp = 0x7f08004e;
        public static final int eightteen_sp = 0x7f08004f;
        public static final int twenty_sp = 0x7f080050;
        public static final int twenty_two_sp = 0x7f080051;

 		/** 左右边距_半dp
		 */
        public static final int half_dp = 0x7f080003;
		/** 0dp
		 */
        public static final int zero_dp = 0x7f080002;
        /**  One dp ，间距或者其它尺寸改变，可在此处改值
         */
        public static final int one_dp = 0x7f080004;

        public static final int two_dp = 0x7f080005;

        public static final int three_dp = 0x7f080006;

        public static final int four_dp = 0x7f080007;

        public static final int five_dp = 0x7f080008;

        public static final int six_dp = 0x7f080009;

        public static final int seven_dp = 0x7f08000a;

        public static final int eight_dp = 0x7f08000b;

        public static final int nine_dp = 0x7f08000c;

        public static final int ten_dp = 0x7f08000d;
        public static final int eleven_dp = 0x7f08000e;
        public static final int twelve_dp = 0x7f08000f;
        public static final int thirteen_dp = 0x7f080010;
        public static final int fourteen_dp = 0x7f080011;
        public static final int fifteen_dp = 0x7f080012;
        public static final int sixteen_dp = 0x7f080013;
        public static final int seventeen_dp = 0x7f080014;
        public static final int eighteen_dp = 0x7f080015;
        public static final int nineteen_dp = 0x7f080016;
        public static final int twenty_dp = 0x7f080017;


        public static final int twenty_two_dp = 0x7f080018;
        public static final int twenty_four_dp = 0x7f080019;
        public static final int twenty_five_dp = 0x7f08001a;

        public static final int thirty_dp = 0x7f08001b;
        public static final int thirty_one_dp = 0x7f08001c;
        public static final int thirty_two_dp = 0x7f08001d;
        public static final int thirty_six_dp = 0x7f08001e;
        public static final int forty_dp = 0x7f08001f;
        public static final int fortysix_dp = 0x7f080020;
        public static final int fifty_dp = 0x7f080021;
		 /** fifty-five dp
		 */
        public static final int fiftyfive_dp = 0x7f080022;
        public static final int sixty_dp = 0x7f080023;
		/** seventy dp
		 */
        public static final int seventy_dp = 0x7f080024;
        public static final int eighty_dp = 0x7f080025;
        public static final int onehundredand_dp = 0x7f080026;
        public static final int onehundredandten_dp = 0x7f080027;
        public static final int onehundredandtwenty_dp = 0x7f080028;
		 /** 150dp
		 */
        public static final int onehundredandfifty_dp = 0x7f080029;
        public static final int activity_horizontal_margin = 0x7f080000;
        public static final int activity_vertical_margin = 0x7f080001;
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f020053;
        public static final int search_white_icon = 0x7f0200c1;
        public static final int more = 0x7f02009a;
        public static final int back = 0x7f020005;
        public static final int search_input = 0x7f0200c0;
        public static final int pos_blue = 0x7f0200a5;
        public static final int pos_gray = 0x7f0200a6;
        public static final int left_narrow = 0x7f020060;
        public static final int left_narrow_selected = 0x7f020061;
        public static final int search_back = 0x7f0200bc;
        public static final int search_close = 0x7f0200bd;
        public static final int search_delete = 0x7f0200be;
        public static final int search_history = 0x7f0200bf;
		 //***********************加载进度条************************// 
        public static final int progressbar_color = 0x7f0200a8;
        public static final int item_vertical_line = 0x7f02005b;
        public static final int download_update_header = 0x7f020029;
        public static final int download_update_point = 0x7f02002a;
        public static final int download_update_setiao = 0x7f02002b;
        public static final int public_popup_window_line = 0x7f0200a9;
        public static final int pop_setting_bg_selector = 0x7f0200a4;
        public static final int pop_renwu = 0x7f0200a3;
        public static final int pop_chat = 0x7f0200a1;
        public static final int main_msg_item_selector = 0x7f020096;
        public static final int qbzc_is_select = 0x7f0200ab;
        public static final int common_search = 0x7f020025;
        public static final int main_first_grid_bg = 0x7f020095;
        public static final int main_second_grid_bg = 0x7f020097;
        public static final int back_selector = 0x7f020006;
        public static final int bg_custom_dialog = 0x7f02000b;
        public static final int blue = 0x7f02000d;
        public static final int btn_color_green = 0x7f02000f;
        public static final int btn_color_green_nor = 0x7f020010;
        public static final int btn_color_green_pre = 0x7f020011;
        public static final int btn_color_red_nor = 0x7f020012;
        public static final int btn_color_red_pre = 0x7f020013;
        public static final int btn_green_selector = 0x7f020014;
        public static final int btn_green_shaper_normal = 0x7f020015;
        public static final int btn_green_shaper_press = 0x7f020016;
        public static final int button_common_focused = 0x7f020017;
        public static final int button_common_normal = 0x7f020018;
        public static final int button_common_pressed = 0x7f020019;
        public static final int button_common_selector = 0x7f02001a;
        public static final int button_common_unabled = 0x7f02001b;
        public static final int chat_popupmenu_bg = 0x7f02001d;
        public static final int cxbg = 0x7f020026;
        public static final int edit_bg_line_nor = 0x7f02002d;
        public static final int edit_bg_line_pre = 0x7f02002e;
        public static final int edit_select_background = 0x7f02002f;
        public static final int edittext_textcursor = 0x7f020030;
        public static final int face_del_ico_dafeult = 0x7f020031;
        public static final int face_del_ico_pressed = 0x7f020032;
        public static final int header_add = 0x7f020034;
        public static final int ic_edit_background = 0x7f020050;
        public static final int ic_edit_normalbg = 0x7f020051;
        public static final int ic_edit_selectbg = 0x7f020052;
        public static final int input_bar_bg_normal = 0x7f02005a;
        public static final int ll_background = 0x7f020062;
        public static final int loading = 0x7f020063;
        public static final int login_config_set = 0x7f020064;
        public static final int login_edit_bg = 0x7f020065;
        public static final int login_lock_icon = 0x7f020066;
        public static final int login_regist_email = 0x7f020067;
        public static final int login_regist_name = 0x7f020068;
        public static final int login_regist_nickname = 0x7f020069;
        public static final int login_regist_phone = 0x7f02006a;
        public static final int login_user_icon = 0x7f02006b;
        public static final int mine_other_downloaded = 0x7f020098;
        public static final int mine_other_no_kuang = 0x7f020099;
        public static final int more_download = 0x7f02009b;
        public static final int pen = 0x7f02009e;
        public static final int qbzc = 0x7f0200aa;
        public static final int qrcode = 0x7f0200ac;
        public static final int question_ask_icon = 0x7f0200b1;
        public static final int question_warn_icon = 0x7f0200b2;
        public static final int qxda_btn_press = 0x7f0200b3;
        public static final int qxda_cell = 0x7f0200b4;
        public static final int qxda_headimg = 0x7f0200b5;
        public static final int qxda_imsi = 0x7f0200b6;
        public static final int qxda_phone = 0x7f0200b7;
        public static final int qxda_qq = 0x7f0200b8;
        public static final int qxda_tabitem = 0x7f0200b9;
        public static final int qxda_time = 0x7f0200ba;
        public static final int qxda_use_count = 0x7f0200bb;
        public static final int sex_boy = 0x7f0200c8;
        public static final int sex_girl = 0x7f0200c9;
        public static final int sfhc = 0x7f0200ca;
        public static final int spcj = 0x7f0200ce;
        public static final int speak_model_selected = 0x7f0200cf;
        public static final int speak_model_unselected = 0x7f0200d0;
        public static final int title_img_bg_selector = 0x7f0200d8;
        public static final int title_pop_add = 0x7f0200d9;
        public static final int title_pop_saoyisao = 0x7f0200da;
        public static final int title_pop_setting = 0x7f0200db;
        public static final int vertical_line = 0x7f0200dd;
        public static final int warning = 0x7f0200de;
        public static final int welcome = 0x7f0200e4;
        public static final int welcome_jzpt = 0x7f0200e5;
        public static final int welcome_wccp = 0x7f0200e6;
        public static final int welcome_zhcx = 0x7f0200e8;
        public static final int xlistview_arrow = 0x7f0200e9;
        public static final int yjxx_button_bg = 0x7f020103;
        public static final int yjxx_listitem_putaway = 0x7f020104;
        public static final int yjxx_listitem_unfold = 0x7f020105;
        public static final int zdry_add_activity_xing = 0x7f020107;
        public static final int zdry_detail_arrows = 0x7f020108;
        public static final int zdry_head = 0x7f020109;
        public static final int zhcx = 0x7f02010a;
        public static final int zhcx_custom_btn = 0x7f02010b;
        public static final int zhcx_custom_nor = 0x7f02010c;
        public static final int zhcx_custom_pre = 0x7f02010d;
        public static final int zhcx_jz_nor = 0x7f02010e;
        public static final int zhcx_jz_pre = 0x7f02010f;
        public static final int zhcx_jz_selector = 0x7f020110;
        public static final int zhcx_kfjl_nor = 0x7f020111;
        public static final int zhcx_kfjl_pre = 0x7f020112;
        public static final int zhcx_kfjl_selector = 0x7f020113;
        public static final int zhcx_khzl_nor = 0x7f020114;
        public static final int zhcx_khzl_pre = 0x7f020115;
        public static final int zhcx_khzl_selector = 0x7f020116;
        public static final int zhcx_lbs_nor = 0x7f020117;
        public static final int zhcx_lbs_pre = 0x7f020118;
        public static final int zhcx_lbs_selector = 0x7f020119;
        public static final int zhcx_month_btn = 0x7f02011a;
        public static final int zhcx_month_nor = 0x7f02011b;
        public static final int zhcx_month_pre = 0x7f02011c;
        public static final int zhcx_sfz_nor = 0x7f02011d;
        public static final int zhcx_sfz_pre = 0x7f02011e;
        public static final int zhcx_sfz_selector = 0x7f02011f;
        public static final int zhcx_sms_nor = 0x7f020120;
        public static final int zhcx_sms_pre = 0x7f020121;
        public static final int zhcx_sms_selector = 0x7f020122;
        public static final int zhcx_week_btn = 0x7f020123;
        public static final int zhcx_week_nor = 0x7f020124;
        public static final int zhcx_week_pre = 0x7f020125;
    }


    public static final class id {
        public static final int lv_update = 0x7f09005b;
		/** 停止按钮更新
		 */
        public static final int rl_pause_now = 0x7f09005c;
        public static final int btn_pause_now = 0x7f090016;
        public static final int btn_update_now = 0x7f090017;
        public static final int ll_updatenoow = 0x7f090060;
        public static final int ll_installnow = 0x7f09005f;
		/** 返回按钮
		 */
        public static final int rl_head_back = 0x7f090061;
        public static final int head_back_img = 0x7f090062;
		/** 更新版本号文字描述
		 */
        public static final int download_version = 0x7f09005a;
		/** 版本更新的标题序号
		 */
        public static final int tv_app = 0x7f090093;
		/** 版本更新是否是最新
		 */
        public static final int tv_download_des = 0x7f090094;
		/** 已下载完成  小圆点
		 */
        public static final int iv_downloaded = 0x7f090095;
		/** 已下载未完成的 正在下载大圆点
		 */
        public static final int iv_downloading = 0x7f090097;
		/** 下载完成后展示的右边详情图片
		 */
        public static final int iv_download = 0x7f090098;
		/** 没有下载完成的详情描述图片
		 */
        public static final int iv_down_img = 0x7f090092;
        public static final int tip_tv = 0x7f09008b;
        public static final int head_title = 0x7f09003f;
		/** 接口地址配置界面入口
		 */
        public static final int config_tv = 0x7f090089;
		
		/** 提示    用于处理输入内容显示
		 */
        public static final int confirm_tv = 0x7f09004c;
		/** 距离，group人数等 用于处理不同显示内容
		 */
        public static final int complete_tv = 0x7f090040;
        public static final int load_pb = 0x7f090041;
        public static final int load_tv = 0x7f090042;
        public static final int title_img = 0x7f090043;
        public static final int title_tv = 0x7f090044;
        public static final int content_tv = 0x7f090046;
        public static final int line_top = 0x7f090045;
        public static final int line_below = 0x7f090047;
		/** 确定按钮外部RL
		 */
        public static final int confirm_rl = 0x7f09004b;
		/** 取消按钮
		 */
        public static final int cancel_tv = 0x7f090048;
		/** 确定按钮
		 */
        public static final int sure_tv = 0x7f090049;
		/** 用于时间选择，例如xlistview 时间选择专用
		 */
        public static final int datePicker = 0x7f09004a;
		/** 取消按钮外部RL
		 */
        public static final int cancle_rl = 0x7f09004e;
        public static final int fenge_line_img = 0x7f09004d;
        public static final int top_back_iv = 0x7f090050;
        public static final int default_top_ll = 0x7f09004f;
        public static final int top_left_tv = 0x7f090054;
        public static final int header_ly = 0x7f090021;
        public static final int header_update = 0x7f090013;

         /** 版本更新界面XListView
         */
        public static final int lv_download = 0x7f090024;

        public static final int rl_update = 0x7f090014;
		/** 已下载完成  相应文字描述
		 */
        public static final int tv_update = 0x7f090015;
        public static final int rl_progress = 0x7f09001e;
		/** progressbar 进度还以
		 */
        public static final int pb_progress = 0x7f090020;
        public static final int tv_progress = 0x7f09001f;
		/** 更新内容概要文本 用于设置
		 */
        public static final int tv_summary = 0x7f09001d;
        public static final int rl_summary = 0x7f09001c;
        public static final int view_line = 0x7f09001b;
		
        public static final int tv_main_update = 0x7f090019;

		 /** 更新内容概要文本 用于GONE
		 */
        public static final int tv_update_compress = 0x7f09001a;

		/** 详情显示区域
		 */
        public static final int rl_subcommary = 0x7f090018;
		 /** progressbar 详情显示区域
		 */
        public static final int progress_tv = 0x7f0900f7;
		/** 设备id
		 */
        public static final int deviceid_tv = 0x7f090088;
		/** progressbar 进度区域
		 */
        public static final int load_rl = 0x7f090022;
        public static final int icon_img = 0x7f0900ef;
        public static final int item_tv = 0x7f0900f0;
	   		/** 无讯息提示描述
		 */
        public static final int noinfotxt = 0x7f090023;
        public static final int id_view_pager = 0x7f09002b;
        public static final int tab_layout = 0x7f09002a;
        public static final int tab_divider = 0x7f09002c;
        public static final int id_tab = 0x7f09002d;
        public static final int id_tabline = 0x7f09002e;
        public static final int rl_setting_exit = 0x7f090074;
 		 /** 标题
		 */
        public static final int rl_title = 0x7f090059;
        public static final int input_text = 0x7f0900ec;
        public static final int input_ll = 0x7f090073;
        public static final int tittle_tv = 0x7f09008a;
        public static final int tv_lv_des = 0x7f0900f9;
        public static final int http_tv = 0x7f090081;
		/** 欢迎
		 */
        public static final int welcome_page = 0x7f0900fa;
        public static final int line_ll = 0x7f0900f6;
        public static final int rl_ip = 0x7f090076;
        public static final int ip_et = 0x7f090078;
        public static final int ip_tv = 0x7f090077;
        public static final int port_et = 0x7f09007b;
        public static final int port_tv = 0x7f09007a;
        public static final int rl_socket = 0x7f09007c;
        public static final int socket_port_et = 0x7f09007e;
        public static final int socket_port_tv = 0x7f09007d;
        public static final int ll_https = 0x7f090080;
        public static final int network_img = 0x7f090082;
        public static final int rl_fuwu = 0x7f090079;
        public static final int head_img = 0x7f090084;
        public static final int account_et = 0x7f090085;
        public static final int password_et = 0x7f090086;
        public static final int login_btn = 0x7f090087;
        public static final int save_btn = 0x7f090083;
        public static final int btn_regist_info = 0x7f090091;
        public static final int regist_password_et = 0x7f09008c;
        public static final int regist_username_et = 0x7f09008e;
        public static final int regist_displayname_et = 0x7f09008d;
        public static final int regist_telnum_et = 0x7f09008f;
        public static final int regist_email_et = 0x7f090090;
        public static final int port_edt = 0x7f0900f5;
        public static final int ip_edt = 0x7f0900f4;
        public static final int input_edit_ly = 0x7f0900eb;
        public static final int input_edit = 0x7f0900ed;
        public static final int title_list = 0x7f0900ee;
        public static final int item_img = 0x7f090075;
        public static final int rl_downloading = 0x7f090096;
		/** 为3个图标提供的id
		 */
        public static final int item_img1 = 0x7f09007f;
        public static final int img_lv = 0x7f09003e;
        public static final int llRoot = 0x7f090012;
        public static final int contacts_listitem_parent = 0x7f09000a;
        public static final int contacts_listitem_child = 0x7f09000b;
        public static final int height = 0x7f09000c;
        public static final int width = 0x7f09000d;
        public static final int left = 0x7f09000e;
        public static final int right = 0x7f09000f;
        public static final int record_type_from_text = 0x7f090000;
        public static final int record_type_from_picture = 0x7f090001;
        public static final int record_type_from_voice = 0x7f090002;
        public static final int record_type_from_video = 0x7f090003;
        public static final int record_type_from_file = 0x7f090004;
        public static final int record_type_to_text = 0x7f090005;
        public static final int record_type_to_picture = 0x7f090006;
        public static final int record_type_to_voice = 0x7f090007;
        public static final int record_type_to_video = 0x7f090008;
        public static final int record_type_to_file = 0x7f090009;
        public static final int download_item_des= 0x7f0900f8;
		public static final int mine_tv_progress = 0x7f09005e;
		public static final int mine_pb_progress = 0x7f09005d;
		public static final int xlistview_header_content = 0x7f090100;
		public static final int xlistview_header_text = 0x7f090101;
		public static final int xlistview_header_hint_textview = 0x7f090102; 
		public static final int xlistview_header_time = 0x7f090103;
		public static final int xlistview_header_arrow = 0x7f090104;
		public static final int xlistview_header_progressbar = 0x7f090105;
		public static final int xlistview_footer_content = 0x7f0900fd;
		
		public static final int xlistview_footer_progressbar = 0x7f0900fe;
		
		public static final int xlistview_footer_hint_textview = 0x7f0900ff;
		
    }
    public static final class layout {
        public static final int download_mananger = 0x7f030012;
        public static final int xlistview_header = 0x7f030043;
        public static final int xlistview_footer = 0x7f030042;

		
       public static final int update_item = 0x7f03003f;

        public static final int login_index = 0x7f03001c;
        public static final int login_config_index = 0x7f03001a;
        public static final int login_userregist = 0x7f03001e;
        public static final int refresh_loading = 0x7f030032;
        public static final int common_question_dialog = 0x7f03000c;
        public static final int common_load_dialog = 0x7f03000b;
        public static final int base_bottom_tab = 0x7f030005;
        public static final int datepick_dialog = 0x7f03000d;
        public static final int update_config_dialog = 0x7f03003d;
        public static final int default_top = 0x7f03000e;
        public static final int update_dialog = 0x7f03003e;
        public static final int welcome = 0x7f030040;
        public static final int title_popup = 0x7f030039;
        public static final int title_popup_list_item = 0x7f03003a;
        public static final int mine_download_list_item = 0x7f03001f;
        public static final int text_edit_input = 0x7f030038;
        public static final int header_back_index = 0x7f030015;
        public static final int login_header = 0x7f03001b;
        public static final int activity_mine_download = 0x7f030002;
		/** 公共头
		 */
        public static final int common_index_header = 0x7f030009;
		/** 最右侧带有确定按钮的公共头
		 */
        public static final int common_index_header_comfirm = 0x7f03000a;
        public static final int base_top_tab_with_title = 0x7f030006;
        public static final int erweima_dialog = 0x7f030013;
        public static final int login_load_fail_dialog = 0x7f03001d;
        public static final int activity_download_manager = 0x7f030001;
    }
    public static final class string {
		/** 老的加载提示框
		 */
       public static final int downloading = 0x7f0a002d;
        public static final int update_fail = 0x7f0a002f;
        public static final int update_talk = 0x7f0a002e;
        public static final int no_update = 0x7f0a0030;
        public static final int update_confirm = 0x7f0a002b;
        public static final int update_cancel = 0x7f0a002c;
        public static final int update_dialog = 0x7f0a0028;
        public static final int update_config_dialog = 0x7f0a0029;
		/** 动态获取设备id 
		 */
        public static final int get_deviceid_dialog = 0x7f0a002a;
        public static final int login_config_setting_txt = 0x7f0a001a;
        public static final int login_config_ip = 0x7f0a001b;
        public static final int login_config_port = 0x7f0a001c;
        public static final int login_deviceid = 0x7f0a001d;
        public static final int login_config_socket_port = 0x7f0a001e;
        public static final int login_config_ip_default = 0x7f0a001f;
        public static final int login_config_port_default = 0x7f0a0020;
        public static final int login_config_socket_port_default = 0x7f0a0021;
        public static final int login_config_save = 0x7f0a0022;
        public static final int cancle_txt = 0x7f0a000a;
        public static final int confirm_txt = 0x7f0a000b;
        public static final int delete_suc_txt = 0x7f0a000e;
        public static final int delete_fail_txt = 0x7f0a000f;
        public static final int hello_world = 0x7f0a0002;
        public static final int app_name = 0x7f0a0001;
        public static final int systemCode = 0x7f0a0000;
        public static final int xlistview_header_hint_normal = 0x7f0a0004;
        public static final int xlistview_header_last_time = 0x7f0a0005;
        public static final int xlistview_header_hint_loading = 0x7f0a0006;
        public static final int xlistview_footer_hint_normal = 0x7f0a0003;
        public static final int xlistview_header_hint_ready = 0x7f0a0008;
        public static final int xlistview_footer_hint_ready = 0x7f0a0007;
        public static final int login_account_hint = 0x7f0a0012;
        public static final int login_password_hint = 0x7f0a0013;
        public static final int login_txt = 0x7f0a0014;
        public static final int login_config_txt = 0x7f0a0015;
        public static final int login_deviceid_txt = 0x7f0a0016;
        public static final int login_network_txt = 0x7f0a0017;
        public static final int login_start_http_txt = 0x7f0a0018;
        public static final int login_https_txt = 0x7f0a0019;
        public static final int login_loading = 0x7f0a0023;
        public static final int login_update_config = 0x7f0a0024;
        public static final int login_fail = 0x7f0a0025;
        public static final int login_fail_push = 0x7f0a0026;
        public static final int login_system_fail_push = 0x7f0a0027;
        public static final int regist_account_name = 0x7f0a0038;
        public static final int regist_password = 0x7f0a0039;
        public static final int regist_displayname = 0x7f0a003a;
        public static final int regist_username = 0x7f0a003b;
        public static final int regist_telnum = 0x7f0a003c;
        public static final int regist_email = 0x7f0a003d;
        public static final int regist_button = 0x7f0a003e;
        public static final int regist_account_name_et = 0x7f0a003f;
        public static final int regist_password_et = 0x7f0a0040;
        public static final int regist_displayname_et = 0x7f0a0041;
        public static final int regist_username_et = 0x7f0a0042;
        public static final int regist_telnum_et = 0x7f0a0043;
        public static final int regist_email_et = 0x7f0a0044;
        public static final int kind_hint = 0x7f0a0010;
        public static final int quit_danbing = 0x7f0a0011;
        public static final int alert_dialog_title = 0x7f0a000d;
        public static final int main_update_tv = 0x7f0a004b;
        public static final int main_update_now = 0x7f0a0049;
        public static final int main_pause_now = 0x7f0a004a;
        public static final int main_update_titile = 0x7f0a0047;
        public static final int main_update = 0x7f0a0048;
        public static final int main_update_content = 0x7f0a004c;
        public static final int main_update_summary = 0x7f0a004d;
        public static final int third_gv_title_txt = 0x7f0a0046;
		/** String id demo     
		 */
        public static final int header_left_txt = 0x7f0a0045;
        public static final int search_txt = 0x7f0a0009;
		/** 标题栏搜索文字
		 */
        public static final int znys_search_txt = 0x7f0a0036;
        public static final int zhcx_before_time_txt = 0x7f0a0037;
        public static final int clear_txt = 0x7f0a000c;
        public static final int action_settings = 0x7f0a0032;
        public static final int title_activity_guide = 0x7f0a0031;
        public static final int title_activity_agcx_hmlb = 0x7f0a0033;
        public static final int chat_popup_iem_group = 0x7f0a0034;
        public static final int detail_complete_txt = 0x7f0a0035;
    }
    public static final class style {
        public static final int AppTheme = 0x7f0b0000;
        public static final int MatchParentTheme = 0x7f0b0001;
        public static final int WrapContentheme = 0x7f0b0002;
		/** 宽度wrap content
		 */
        public static final int WidthWrapContentTheme = 0x7f0b0003;
        public static final int HeightWrapContentTheme=0x7f0b0004;
        public static final int HeaderTheme=0x7f0b0005;
        public static final int CommonLinearLayoutTheme=0x7f0b0006;
        public static final int HeaderLeftTitleTheme=0x7f0b0007;
        public static final int HeaderPageLeftTitleTheme=0x7f0b0008;
		
        public static final int HeaderSearchTheme=0x7f0b0009;
        public static final int HeaderImgTheme=0x7f0b000a;
        public static final int HeaderBackTheme=0x7f0b000b;
        public static final int HeaderRightAddTheme=0x7f0b000c;
        public static final int DetailRelLayoutTheme=0x7f0b000d;
        public static final int DetailColumnTextTheme=0x7f0b000e;
		/** 详细内容
		 */
        public static final int DetailContentTextTheme=0x7f0b000f;
		/** 活动列表详细信息右侧
		 */
        public static final int RLParentRight=0x7f0b0010;
		/** 活动列表详细信息左侧
		 */
        public static final int RLParentLeft=0x7f0b0011;
		/** 页面横线
		 */
        public static final int CommonLineTheme=0x7f0b0012;
        public static final int YjxxDetailTextTheme=0x7f0b0013;
        public static final int GvTheme=0x7f0b0014;
        public static final int GvItemRlayoutTheme=0x7f0b0015;
        public static final int GvItemRlayoutTheme1=0x7f0b0016;
        public static final int GvItemRlayoutTheme2=0x7f0b0017;
        public static final int GvItemImgTheme=0x7f0b0018;
        public static final int GvItemTxtTheme=0x7f0b0019;
        public static final int Animation_customLayoutDialog=0x7f0b001a;
        public static final int Theme_customLayoutDialog=0x7f0b001b;
        public static final int Dialog_loading=0x7f0b001c;
        public static final int Dialog_loading_noDim=0x7f0b001d;
        public static final int dialogButton=0x7f0b001e;
		/** 登录页面相关EditText
		 */
        public static final int LoginEditTextTheme=0x7f0b001f;
        public static final int registerLinLayoutTheme=0x7f0b0020;
        public static final int progressbar_mini=0x7f0b0021;
        public static final int ThirdGvTitleTheme=0x7f0b0022;
        public static final int QxdaColumnTextTheme=0x7f0b0023;
        public static final int QxdaContentTextTheme=0x7f0b0024;
        public static final int ZdryEditTextTheme=0x7f0b0025;
    }
    public static final class raw {
        public static final int msg_new = 2131099649;
    }
    public static final class styleable {
        /** Attributes that can be used with a TabView.
         */
        public static final int[] TabView = {
            0x7f010000,
            0x7f010001, 
			0x7f010002, 
			0x7f010003
        };
        /**
         * <p>这是对应于 {@link #TabView} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#TabView_item_padding
         */
        public static final int TabView_item_padding = 3;
        /**
         * <p>这是对应于 {@link #TabView} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#TabView_text_normal_color
         */
        public static final int TabView_text_normal_color = 2;
        /**
         * <p>这是对应于 {@link #TabView} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#TabView_text_select_color
         */
        public static final int TabView_text_select_color = 1;
        /**
         * <p>这是对应于 {@link #TabView} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#TabView_text_size
         */
        public static final int TabView_text_size = 0;

        /**  Attributes that can be used with a TempImageView.
         */
        public static final int[] TempImageView = {
            0x7f01000a
        };
        /**
         * <p>这是对应于 {@link #TempImageView} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#TempImageView_animat_id
         */
        public static final int TempImageView_animat_id = 0;

        /**  Attrs for FocusImageView.
         */
        public static final int[] FocusImageView = {
            0x7f01000b,
            0x7f01000c,
            0x7f01000d
        };
        /**
         * <p>这是对应于 {@link #FocusImageView} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#FocusImageView_focus_fail_id
         */
        public static final int FocusImageView_focus_fail_id = 2;
        /**
         * <p>这是对应于 {@link #FocusImageView} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#FocusImageView_focus_success_id
         */
        public static final int FocusImageView_focus_success_id = 1;
        /**
         * <p>这是对应于 {@link #FocusImageView} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#FocusImageView_focus_focusing_id
         */
        public static final int FocusImageView_focus_focusing_id = 0;

        /**  Attributes that can be used with a BubbleImageView.
         */
        public static final int[] BubbleImageView = {
            0x7f01000e,
            0x7f01000f,
            0x7f010010,
            0x7f010011,
            0x7f010012,
            0x7f010013
        };
        /**
         * <p>这是对应于 {@link #BubbleImageView} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#BubbleImageView_bubble_angle
         */
        public static final int BubbleImageView_bubble_angle = 4;
        /**
         * <p>这是对应于 {@link #BubbleImageView} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#BubbleImageView_bubble_arrowHeight
         */
        public static final int BubbleImageView_bubble_arrowHeight = 2;
        /**
         * <p>这是对应于 {@link #BubbleImageView} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#BubbleImageView_bubble_arrowLocation
         */
        public static final int BubbleImageView_bubble_arrowLocation = 5;
        /**
         * <p>这是对应于 {@link #BubbleImageView} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#BubbleImageView_bubble_arrowOffset
         */
        public static final int BubbleImageView_bubble_arrowOffset = 3;
        /**
         * <p>这是对应于 {@link #BubbleImageView} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#BubbleImageView_bubble_arrowTop
         */
        public static final int BubbleImageView_bubble_arrowTop = 0;
        /**
         * <p>这是对应于 {@link #BubbleImageView} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#BubbleImageView_bubble_arrowWidth
         */
        public static final int BubbleImageView_bubble_arrowWidth = 1;

        /**   Attributes that can be used with a CircleImageView.
         */
        public static final int[] CircleImageView = {
            0x7f010014,
            0x7f010015
        };
        /**
         * <p>这是对应于 {@link #CircleImageView} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#CircleImageView_border_color
         */
        public static final int CircleImageView_border_color = 1;
        /**
         * <p>这是对应于 {@link #CircleImageView} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#CircleImageView_border_width
         */
        public static final int CircleImageView_border_width = 0;

         /** Attributes that can be used with a RadioLayout.
         */
        public static final int[] RadioLayout = {
            0x7f010005,
            0x7f010006
        };
        /**
         * <p>这是对应于 {@link #RadioLayout} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#RadioLayout_picRadio
         */
        public static final int RadioLayout_picRadio = 0;
        /**
         * <p>这是对应于 {@link #RadioLayout} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#RadioLayout_relative
         */
        public static final int RadioLayout_relative = 1;

        /**   Attributes that can be used with a roundedimageview.
         */
        public static final int[] roundedimageview = {
            0x7f010007,
            0x7f010008, 
			0x7f010009  
        };
        /**
         * <p>这是对应于 {@link #roundedimageview} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#roundedimageview_border_inside_color
         */
        public static final int roundedimageview_border_inside_color = 1;
        /**
         * <p>这是对应于 {@link #roundedimageview} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#roundedimageview_border_outside_color
         */
        public static final int roundedimageview_border_outside_color = 2;
        /**
         * <p>这是对应于 {@link #roundedimageview} 属性数组，它的索引值。
         * @attr ref com.dravotia.wccp.common.R.styleable#roundedimageview_border_thickness
         */
        public static final int roundedimageview_border_thickness = 0;
    };
}
