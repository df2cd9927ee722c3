package com.yp.arcadegame;

public final class R {
  private R() {}

  public static final class anim {
    public static final int anim_come_in = 0x7f01000e;

    public static final int anim_get_out = 0x7f01000f;

    private anim() {}
  }

  public static final class attr {
    public static final int areaBackground = 0x7f04005d;

    public static final int rockerBackground = 0x7f0405d1;

    public static final int rockerCallBackMode = 0x7f0405d2;

    public static final int rockerScale = 0x7f0405d3;

    public static final int rockerSpeedLevel = 0x7f0405d4;

    private attr() {}
  }

  public static final class drawable {
    public static final int bg_black_50_2 = 0x7f080067;

    public static final int bg_black_6_2 = 0x7f080068;

    public static final int bg_black_8_3 = 0x7f08006b;

    public static final int bg_black_line_15 = 0x7f080071;

    public static final int bg_black_top_12 = 0x7f08007e;

    public static final int bg_blue_bottom_10_t = 0x7f080088;

    public static final int bg_green_left_8_t = 0x7f0800b4;

    public static final int bg_green_left_line_8_t = 0x7f0800b5;

    public static final int bg_puple_top_5_0 = 0x7f0800c3;

    public static final int bg_puple_top_5_1 = 0x7f0800c4;

    public static final int bg_purple_tip = 0x7f0800cb;

    public static final int bg_red_line_9 = 0x7f0800cd;

    public static final int bg_white_10_left_right = 0x7f0800f8;

    public static final int bg_white_58 = 0x7f0800fe;

    public static final int bg_yellow_20 = 0x7f0800ff;

    public static final int bg_yellow_5 = 0x7f080103;

    public static final int btn_green_8_t = 0x7f080126;

    public static final int button_bottom = 0x7f08012c;

    public static final int button_jb = 0x7f08012d;

    public static final int button_kp = 0x7f08012e;

    public static final int button_left = 0x7f08012f;

    public static final int button_right = 0x7f080130;

    public static final int button_sd = 0x7f080131;

    public static final int button_tb = 0x7f080132;

    public static final int button_top = 0x7f080133;

    public static final int gen_blue_90_t = 0x7f080156;

    public static final int gen_gray_15 = 0x7f08015c;

    public static final int gen_orange_sto_orange_90 = 0x7f080163;

    public static final int gen_white_10 = 0x7f080166;

    public static final int switch_custom_thumb_off = 0x7f080309;

    public static final int switch_custom_thumb_on = 0x7f08030a;

    public static final int switch_custom_thumb_selector = 0x7f08030b;

    public static final int switch_custom_track_off = 0x7f08030c;

    public static final int switch_custom_track_on = 0x7f08030d;

    public static final int switch_custom_track_selector = 0x7f08030e;

    public static final int top_menu_close = 0x7f08031a;

    private drawable() {}
  }

  public static final class id {
    public static final int arc_coin_note = 0x7f09007c;

    public static final int arc_coin_title = 0x7f09007d;

    public static final int arc_game_enter = 0x7f09007e;

    public static final int arc_game_frame = 0x7f09007f;

    public static final int arc_game_left = 0x7f090080;

    public static final int arc_game_right = 0x7f090081;

    public static final int back = 0x7f0900a0;

    public static final int bao_xiang_btn = 0x7f0900ab;

    public static final int bao_xiang_recycler = 0x7f0900b1;

    public static final int bei_bao_item_01 = 0x7f0900b7;

    public static final int bei_bao_item_02 = 0x7f0900b8;

    public static final int bei_bao_item_03 = 0x7f0900b9;

    public static final int bei_bao_item_04 = 0x7f0900ba;

    public static final int bei_bao_recycler = 0x7f0900bb;

    public static final int btn10 = 0x7f0900d2;

    public static final int btn100 = 0x7f0900d3;

    public static final int btn1000 = 0x7f0900d4;

    public static final int btn3000 = 0x7f0900d5;

    public static final int check_wei_xin = 0x7f09010a;

    public static final int check_zhi_fu_bao = 0x7f09010b;

    public static final int cun_chu_text_01 = 0x7f090160;

    public static final int cun_chu_text_02 = 0x7f090161;

    public static final int cun_chu_text_03 = 0x7f090162;

    public static final int cun_chu_text_04 = 0x7f090163;

    public static final int dan_mu_indicator = 0x7f090169;

    public static final int dan_mu_text = 0x7f09016a;

    public static final int dan_mu_view_pager = 0x7f09016b;

    public static final int dui_huan_ll = 0x7f090196;

    public static final int dui_huan_text = 0x7f090197;

    public static final int easy_indicator2 = 0x7f09019e;

    public static final int ed_nav = 0x7f0901a4;

    public static final int foot_info_text = 0x7f0901e6;

    public static final int fragment = 0x7f0901e9;

    public static final int game_room_auto = 0x7f0901ee;

    public static final int huo_dong_recycler = 0x7f090224;

    public static final int item_bao_xiang_image = 0x7f090256;

    public static final int item_bao_xiang_num = 0x7f090257;

    public static final int item_bao_xiang_title = 0x7f090258;

    public static final int item_bei_bao_image = 0x7f090259;

    public static final int item_zhuan_image = 0x7f09026a;

    public static final int item_zhuan_zhuan_coin = 0x7f09026b;

    public static final int item_zhuan_zhuan_name = 0x7f09026c;

    public static final int iv_avatar = 0x7f090272;

    public static final int iv_back = 0x7f090273;

    public static final int iv_bottom = 0x7f090276;

    public static final int iv_bs = 0x7f090277;

    public static final int iv_bs_jian = 0x7f090278;

    public static final int iv_close = 0x7f090279;

    public static final int iv_danmu = 0x7f09027d;

    public static final int iv_dissmiss = 0x7f090282;

    public static final int iv_fs = 0x7f090289;

    public static final int iv_gg = 0x7f09028a;

    public static final int iv_left = 0x7f090293;

    public static final int iv_lock = 0x7f090295;

    public static final int iv_right = 0x7f09029c;

    public static final int iv_sd = 0x7f0902a1;

    public static final int iv_select = 0x7f0902a2;

    public static final int iv_show = 0x7f0902a6;

    public static final int iv_top = 0x7f0902a8;

    public static final int jfdh_all = 0x7f0902af;

    public static final int ka_add_text = 0x7f0902b9;

    public static final int ka_image = 0x7f0902ba;

    public static final int ke_fu_image = 0x7f0902bb;

    public static final int lin_back = 0x7f0902d8;

    public static final int lin_bj = 0x7f0902dd;

    public static final int lin_chat = 0x7f0902de;

    public static final int lin_control = 0x7f0902e0;

    public static final int lin_data = 0x7f0902e2;

    public static final int lin_data_item = 0x7f0902e3;

    public static final int lin_dh = 0x7f0902e4;

    public static final int lin_diamond = 0x7f0902e5;

    public static final int lin_exit = 0x7f0902e8;

    public static final int lin_gold = 0x7f0902f0;

    public static final int lin_js = 0x7f0902f7;

    public static final int lin_recharge = 0x7f090303;

    public static final int lin_seat = 0x7f090304;

    public static final int lin_seat_04 = 0x7f090305;

    public static final int lin_seat_top = 0x7f090306;

    public static final int lin_setting = 0x7f090307;

    public static final int lin_sh_chat = 0x7f090308;

    public static final int lin_sh_chat_arrow = 0x7f090309;

    public static final int lin_sm = 0x7f09030e;

    public static final int lin_sm1 = 0x7f09030f;

    public static final int lin_users = 0x7f090315;

    public static final int lin_wei_xiu = 0x7f090317;

    public static final int lin_yy = 0x7f090321;

    public static final int nearby_flipper = 0x7f0903da;

    public static final int pay_check = 0x7f09042b;

    public static final int pay_xie_yi = 0x7f09042d;

    public static final int radioGroup = 0x7f09049e;

    public static final int recharge_chong_zhi = 0x7f0904a9;

    public static final int recharge_cun_chu = 0x7f0904aa;

    public static final int recharge_jin_bi = 0x7f0904ac;

    public static final int recharge_ka = 0x7f0904ad;

    public static final int rl_back = 0x7f0904d0;

    public static final int rl_menu_open = 0x7f0904d1;

    public static final int rl_rocker = 0x7f0904d2;

    public static final int rl_timer = 0x7f0904d4;

    public static final int rocker = 0x7f0904d6;

    public static final int room_coin_add = 0x7f0904de;

    public static final int room_coin_add_ll = 0x7f0904df;

    public static final int room_gui_ze = 0x7f0904e0;

    public static final int room_ji_fen = 0x7f0904e1;

    public static final int room_ji_fen_num = 0x7f0904e2;

    public static final int room_ji_fen_text = 0x7f0904e3;

    public static final int room_pk_end_time = 0x7f0904e6;

    public static final int room_recharge_huo_dong = 0x7f0904e8;

    public static final int room_shua_xin = 0x7f0904e9;

    public static final int room_wei_guan_time = 0x7f0904eb;

    public static final int ry_damu = 0x7f0904ff;

    public static final int ry_data = 0x7f090500;

    public static final int ry_data_ka = 0x7f090501;

    public static final int sm_back = 0x7f090541;

    public static final int sw_longc = 0x7f090578;

    public static final int sw_yx = 0x7f090579;

    public static final int sw_zj = 0x7f09057a;

    public static final int tbj_recharge_text = 0x7f090591;

    public static final int tbj_recharge_text_01 = 0x7f090592;

    public static final int tbj_recharge_text_02 = 0x7f090593;

    public static final int tbj_recharge_text_03 = 0x7f090594;

    public static final int tbj_recharge_view_01 = 0x7f090595;

    public static final int tbj_recharge_view_02 = 0x7f090596;

    public static final int tbj_recharge_view_03 = 0x7f090597;

    public static final int title = 0x7f0905bb;

    public static final int top_view = 0x7f0905d0;

    public static final int tv_arc_title = 0x7f0905ea;

    public static final int tv_auto = 0x7f0905eb;

    public static final int tv_cannal = 0x7f0905f8;

    public static final int tv_coin = 0x7f0905fe;

    public static final int tv_coin_xing_xing = 0x7f0905ff;

    public static final int tv_context = 0x7f090603;

    public static final int tv_cz = 0x7f090606;

    public static final int tv_dh = 0x7f090610;

    public static final int tv_duihuansetting = 0x7f090617;

    public static final int tv_gen = 0x7f090624;

    public static final int tv_gold = 0x7f090627;

    public static final int tv_jf = 0x7f09062f;

    public static final int tv_money = 0x7f090642;

    public static final int tv_money_to_coin = 0x7f090643;

    public static final int tv_nav = 0x7f09064c;

    public static final int tv_next = 0x7f090650;

    public static final int tv_nickname = 0x7f090651;

    public static final int tv_notice = 0x7f090655;

    public static final int tv_room_name = 0x7f09066c;

    public static final int tv_room_setting = 0x7f09066d;

    public static final int tv_room_setting_02 = 0x7f09066f;

    public static final int tv_room_setting_03 = 0x7f090670;

    public static final int tv_room_state = 0x7f090671;

    public static final int tv_sure = 0x7f090683;

    public static final int tv_tb = 0x7f090685;

    public static final int tv_time = 0x7f09068e;

    public static final int tv_timer = 0x7f090691;

    public static final int tv_title = 0x7f090695;

    public static final int tv_user_jf = 0x7f09069d;

    public static final int tv_users_nub = 0x7f0906a5;

    public static final int tv_win_coin_pk = 0x7f0906b0;

    public static final int tv_yy_count = 0x7f0906b4;

    public static final int video_view = 0x7f0906db;

    public static final int view_kf = 0x7f0906e5;

    public static final int view_pager22 = 0x7f0906eb;

    public static final int wv_sm = 0x7f090727;

    public static final int xiao_la_ba_edit = 0x7f09072a;

    public static final int xiao_la_ba_num = 0x7f09072b;

    public static final int zhuan_zhuan_bei_image = 0x7f090731;

    public static final int zhuan_zhuan_bei_text = 0x7f090732;

    public static final int zhuan_zhuan_btn = 0x7f090733;

    public static final int zhuan_zhuan_close = 0x7f090734;

    public static final int zhuan_zhuan_down = 0x7f090735;

    public static final int zhuan_zhuan_image = 0x7f090736;

    public static final int zhuan_zhuan_num_text = 0x7f090737;

    public static final int zhuan_zhuan_prize_btn = 0x7f090738;

    public static final int zhuan_zhuan_prize_text = 0x7f090739;

    public static final int zhuan_zhuan_qian_text = 0x7f09073a;

    public static final int zhuan_zhuan_recycler_01 = 0x7f09073b;

    public static final int zhuan_zhuan_recycler_02 = 0x7f09073c;

    public static final int zhuan_zhuan_recycler_03 = 0x7f09073d;

    public static final int zhuan_zhuan_recycler_04 = 0x7f09073e;

    public static final int zhuan_zhuan_rule = 0x7f09073f;

    public static final int zhuan_zhuan_rule_close = 0x7f090740;

    public static final int zhuan_zhuan_rule_text = 0x7f090741;

    public static final int zhuan_zhuan_up = 0x7f090742;

    private id() {}
  }

  public static final class layout {
    public static final int activity_arcade_game = 0x7f0c001c;

    public static final int activity_arcade_game_start = 0x7f0c001d;

    public static final int activity_arcade_game_start3 = 0x7f0c001e;

    public static final int activity_ke_fu = 0x7f0c002f;

    public static final int dan_mu_ui_list = 0x7f0c0053;

    public static final int dialog_arc_recharge = 0x7f0c0063;

    public static final int dialog_arc_setting = 0x7f0c0064;

    public static final int dialog_arc_tb = 0x7f0c0065;

    public static final int dialog_arc_tb_tip = 0x7f0c0066;

    public static final int dialog_arc_tb_tip_2 = 0x7f0c0067;

    public static final int dialog_bao_xiang = 0x7f0c0068;

    public static final int dialog_bei_bao = 0x7f0c0069;

    public static final int dialog_cun_chu = 0x7f0c0070;

    public static final int dialog_exit = 0x7f0c0073;

    public static final int dialog_ji_fen_dui_huan = 0x7f0c0075;

    public static final int dialog_jie_ji_bx = 0x7f0c0076;

    public static final int dialog_jie_ji_huo_dong = 0x7f0c0077;

    public static final int dialog_room_gui_ze_2 = 0x7f0c007e;

    public static final int dialog_tbj_recharge2 = 0x7f0c008b;

    public static final int dialog_xiao_la_ba = 0x7f0c0091;

    public static final int dialog_zhuan_zhuan = 0x7f0c0093;

    public static final int dialog_zhuan_zhuan_prize = 0x7f0c0094;

    public static final int dialog_zhuan_zhuan_rule = 0x7f0c0095;

    public static final int fragment_arc_jfdh = 0x7f0c00a6;

    public static final int fragment_arc_recharge = 0x7f0c00a7;

    public static final int fragment_recharge_info_ = 0x7f0c00b5;

    public static final int fragment_recharge_info2 = 0x7f0c00b4;

    public static final int fragment_recharge_info_room = 0x7f0c00b7;

    public static final int fragment_tbj_jfdh2 = 0x7f0c00b9;

    public static final int item_arc_danmu = 0x7f0c00c1;

    public static final int item_arc_jp_prize = 0x7f0c00c2;

    public static final int item_bao_xiang = 0x7f0c00c4;

    public static final int item_bei_bao = 0x7f0c00c5;

    public static final int item_danmu = 0x7f0c00cb;

    public static final int item_danmu_text = 0x7f0c00cc;

    public static final int item_jie_ji_huo_dong = 0x7f0c00db;

    public static final int item_recharge_info_ka_room = 0x7f0c00e9;

    public static final int item_recharge_info_room = 0x7f0c00ea;

    public static final int item_wx = 0x7f0c00f3;

    public static final int item_zhuan_zhuan_image = 0x7f0c00f4;

    public static final int item_zhuan_zhuan_prize = 0x7f0c00f5;

    public static final int itme_arc_recharge_info = 0x7f0c00f6;

    public static final int itme_recharge_info2 = 0x7f0c00f7;

    public static final int itme_tbj_recharge_info = 0x7f0c00f8;

    public static final int pop_arc_danmu = 0x7f0c01a5;

    public static final int pop_arc_manito = 0x7f0c01a6;

    public static final int pop_danmu_jie_ji = 0x7f0c01a8;

    public static final int recharge_foot_info_room = 0x7f0c01b1;

    private layout() {}
  }

  public static final class mipmap {
    public static final int arc_game_enter = 0x7f0e0000;

    public static final int arc_game_left = 0x7f0e0001;

    public static final int arc_game_right = 0x7f0e0002;

    public static final int arc_stop = 0x7f0e0003;

    public static final int bao_xiang_btn_0 = 0x7f0e0004;

    public static final int bao_xiang_btn_1 = 0x7f0e0005;

    public static final int bao_xiang_item_bg = 0x7f0e0006;

    public static final int bao_xiang_text_1 = 0x7f0e0007;

    public static final int bao_xiang_text_2 = 0x7f0e0008;

    public static final int bei_bao_item_bg = 0x7f0e0009;

    public static final int dialog_bao_xiang = 0x7f0e0015;

    public static final int dialog_bei_bao = 0x7f0e0016;

    public static final int dialog_bg_la_ba = 0x7f0e0017;

    public static final int dialog_close = 0x7f0e0018;

    public static final int dui_huan_quan_bu = 0x7f0e0032;

    public static final int game_item_bg = 0x7f0e003d;

    public static final int game_room_auto_1 = 0x7f0e003e;

    public static final int game_room_auto_2 = 0x7f0e003f;

    public static final int guang_gao_close = 0x7f0e0040;

    public static final int home_easy_line = 0x7f0e0041;

    public static final int home_easy_line_2 = 0x7f0e0042;

    public static final int icon_arc_bj = 0x7f0e00a1;

    public static final int icon_arc_bottom = 0x7f0e00a2;

    public static final int icon_arc_bottomed = 0x7f0e00a3;

    public static final int icon_arc_bs = 0x7f0e00a4;

    public static final int icon_arc_dan_mu = 0x7f0e00a5;

    public static final int icon_arc_fp = 0x7f0e00a6;

    public static final int icon_arc_fsed = 0x7f0e00a7;

    public static final int icon_arc_js = 0x7f0e00a8;

    public static final int icon_arc_kf = 0x7f0e00a9;

    public static final int icon_arc_left = 0x7f0e00aa;

    public static final int icon_arc_lefted = 0x7f0e00ab;

    public static final int icon_arc_recharge = 0x7f0e00ac;

    public static final int icon_arc_right = 0x7f0e00ad;

    public static final int icon_arc_righted = 0x7f0e00ae;

    public static final int icon_arc_setting = 0x7f0e00af;

    public static final int icon_arc_sme = 0x7f0e00b0;

    public static final int icon_arc_sound = 0x7f0e00b1;

    public static final int icon_arc_tb = 0x7f0e00b2;

    public static final int icon_arc_top = 0x7f0e00b3;

    public static final int icon_arc_toped = 0x7f0e00b4;

    public static final int icon_arc_wei_xiu = 0x7f0e00b5;

    public static final int icon_arcexit = 0x7f0e00b6;

    public static final int icon_cb_unselect = 0x7f0e00c2;

    public static final int icon_check = 0x7f0e00c3;

    public static final int icon_checked = 0x7f0e00c4;

    public static final int icon_diamond = 0x7f0e00cd;

    public static final int icon_dissmiss_black = 0x7f0e00cf;

    public static final int icon_guan_bi = 0x7f0e00f4;

    public static final int icon_jb = 0x7f0e00fb;

    public static final int icon_jb_n = 0x7f0e00fc;

    public static final int icon_jf = 0x7f0e00fd;

    public static final int icon_kp = 0x7f0e0102;

    public static final int icon_kp_n = 0x7f0e0103;

    public static final int icon_line_kefu = 0x7f0e0105;

    public static final int icon_menu_close = 0x7f0e0109;

    public static final int icon_menu_open = 0x7f0e010a;

    public static final int icon_recommend = 0x7f0e0123;

    public static final int icon_robot = 0x7f0e0125;

    public static final int icon_rocker_bg = 0x7f0e0126;

    public static final int icon_sd = 0x7f0e0131;

    public static final int icon_sd_ed = 0x7f0e0132;

    public static final int icon_seat_null = 0x7f0e0134;

    public static final int icon_select_ed = 0x7f0e0135;

    public static final int icon_select_ed2 = 0x7f0e0136;

    public static final int icon_suoding = 0x7f0e013c;

    public static final int icon_suoding_ed = 0x7f0e013d;

    public static final int icon_tb = 0x7f0e0147;

    public static final int icon_tb_n = 0x7f0e0148;

    public static final int icon_xing_xing = 0x7f0e0164;

    public static final int jie_ji_huo_dong_bg = 0x7f0e0197;

    public static final int jie_ji_huo_dong_top_bg = 0x7f0e0198;

    public static final int recharge_cun_chu = 0x7f0e01e4;

    public static final int recharge_cun_chu_btn = 0x7f0e01e5;

    public static final int recharge_cun_chu_btn_1 = 0x7f0e01e6;

    public static final int recharge_cun_chu_image = 0x7f0e01e7;

    public static final int recharge_cun_chu_text_bg = 0x7f0e01e8;

    public static final int recharge_cun_chu_tip = 0x7f0e01e9;

    public static final int recharge_item_bg_01 = 0x7f0e01ec;

    public static final int recharge_item_bg_02 = 0x7f0e01ed;

    public static final int recharge_item_ka_00 = 0x7f0e01f0;

    public static final int recharge_item_ka_00_2 = 0x7f0e01f1;

    public static final int recharge_item_top_01 = 0x7f0e01fd;

    public static final int recharge_item_top_02 = 0x7f0e01fe;

    public static final int recharge_jin_bi_0 = 0x7f0e01ff;

    public static final int recharge_jin_bi_1 = 0x7f0e0200;

    public static final int recharge_ka_0 = 0x7f0e0201;

    public static final int recharge_ka_1 = 0x7f0e0202;

    public static final int recharge_ka_bg_01 = 0x7f0e0203;

    public static final int recharge_ka_tip = 0x7f0e0204;

    public static final int recharge_wei_xin = 0x7f0e020f;

    public static final int recharge_zhi_fu_bao = 0x7f0e0210;

    public static final int room_jie_ji_huo_dong = 0x7f0e0225;

    public static final int room_recharge_huo_dong = 0x7f0e022d;

    public static final int room_set_01 = 0x7f0e022e;

    public static final int room_set_02 = 0x7f0e022f;

    public static final int room_set_03 = 0x7f0e0230;

    public static final int room_shua_xin = 0x7f0e0232;

    public static final int zhuan_zhuan_0 = 0x7f0e024f;

    public static final int zhuan_zhuan_1 = 0x7f0e0250;

    public static final int zhuan_zhuan_2 = 0x7f0e0251;

    public static final int zhuan_zhuan_3 = 0x7f0e0252;

    public static final int zhuan_zhuan_4 = 0x7f0e0253;

    public static final int zhuan_zhuan_5 = 0x7f0e0254;

    public static final int zhuan_zhuan_6 = 0x7f0e0255;

    public static final int zhuan_zhuan_7 = 0x7f0e0256;

    public static final int zhuan_zhuan_8 = 0x7f0e0257;

    public static final int zhuan_zhuan_9 = 0x7f0e0258;

    public static final int zhuan_zhuan_bg = 0x7f0e0259;

    public static final int zhuan_zhuan_btn = 0x7f0e025a;

    public static final int zhuan_zhuan_cheng = 0x7f0e025b;

    public static final int zhuan_zhuan_close = 0x7f0e025c;

    public static final int zhuan_zhuan_down = 0x7f0e025d;

    public static final int zhuan_zhuan_prize_bg = 0x7f0e025e;

    public static final int zhuan_zhuan_prize_btn = 0x7f0e025f;

    public static final int zhuan_zhuan_prize_coin = 0x7f0e0260;

    public static final int zhuan_zhuan_rule_bg = 0x7f0e0261;

    public static final int zhuan_zhuan_text_bg_1 = 0x7f0e0262;

    public static final int zhuan_zhuan_text_bg_2 = 0x7f0e0263;

    public static final int zhuan_zhuan_up = 0x7f0e0264;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 0x7f110023;

    private string() {}
  }

  public static final class styleable {
    public static final int[] RockerView = { 0x7f04005d, 0x7f0405d1, 0x7f0405d2, 0x7f0405d3, 0x7f0405d4 };

    public static final int RockerView_areaBackground = 0;

    public static final int RockerView_rockerBackground = 1;

    public static final int RockerView_rockerCallBackMode = 2;

    public static final int RockerView_rockerScale = 3;

    public static final int RockerView_rockerSpeedLevel = 4;

    private styleable() {}
  }
}
