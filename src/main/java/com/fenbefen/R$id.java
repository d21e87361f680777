/*
 * Gives the app's id resources fixed int constants, so Java code can refer to views and id-tagged
 * items by name instead of by raw number. The constants live in one class that holds only public
 * static final ints, with no methods and no mutable state, so there is no call order to follow and
 * nothing to set up before reading them. Every value shares the upper half 0x7f09, and the low 16
 * bits count up by one from 0x0000 to 0x0452 in the byte order of the names, which gives 1107
 * distinct ids. Each field is a compile-time constant, so javac copies the number into every class
 * that reads it, and those classes must be recompiled whenever a value here changes.
 */
package com.fenbefen;

/**
 * The class is final and has only static members, so it is never subclassed and never needs an
 * instance; callers read a field as R$id.NAME. The dollar sign is a legal identifier character in
 * Java and is part of the class's own name.
 */
public final class R$id {
    /**
     * This is the first name in byte order, so its low 16 bits are 0x0000. In Android's resource
     * id layout the top byte 0x7f marks the app's own package and the next byte, 0x09 here, marks
     * the resource type, so only the low 16 bits differ between constants in this class.
     */
    public static final int AFRIKAANS = 0x7f090000;
    public static final int ALT = 0x7f090001;
    public static final int ARABIC = 0x7f090002;
    public static final int BENGALI = 0x7f090003;
    /**
     * Placement follows byte order, not case-insensitive order. BENGALI (0x0003) comes before
     * BaseQuickAdapter_databinding_support (0x0004) because its second character 'E' (0x45) sorts
     * below 'a' (0x61); a case-insensitive sort would swap the two.
     */
    public static final int BaseQuickAdapter_databinding_support = 0x7f090004;
    public static final int BaseQuickAdapter_dragging_support = 0x7f090005;
    public static final int BaseQuickAdapter_swiping_support = 0x7f090006;
    public static final int BaseQuickAdapter_viewholder_support = 0x7f090007;
    /**
     * CENTER (0x7f090008) and center (0x7f090118) are separate constants because Java names are
     * case-sensitive. Using one where the other is meant still compiles, but it refers to a
     * different id.
     */
    public static final int CENTER = 0x7f090008;
    public static final int CHINESE_SIMPLIFIED = 0x7f090009;
    public static final int CHINESE_TRADITIONAL = 0x7f09000a;
    public static final int CTRL = 0x7f09000b;
    public static final int CZECH = 0x7f09000c;
    public static final int DUTCH = 0x7f09000d;
    public static final int ENGLISH = 0x7f09000e;
    public static final int FARSI = 0x7f09000f;
    public static final int FIXED_LINE = 0x7f090010;
    public static final int FIXED_LINE_OR_MOBILE = 0x7f090011;
    public static final int FRENCH = 0x7f090012;
    public static final int FUNCTION = 0x7f090013;
    public static final int GERMAN = 0x7f090014;
    public static final int GUJARATI = 0x7f090015;
    public static final int HEBREW = 0x7f090016;
    public static final int HINDI = 0x7f090017;
    public static final int INDONESIA = 0x7f090018;
    public static final int ITALIAN = 0x7f090019;
    public static final int JAPANESE = 0x7f09001a;
    public static final int KOREAN = 0x7f09001b;
    /**
     * LEFT is 0x7f09001c while left is 0x7f090259. The same case split holds for RIGHT (0x0031)
     * and right (0x02e9) and for UNKNOWN (0x0045) and unknown (0x0432), and each pair holds two
     * unrelated numbers.
     */
    public static final int LEFT = 0x7f09001c;
    /**
     * Names that combine LOCALE, NETWORK and SIM in different orders are not kept together; each
     * one files under its first word. LOCALE_* takes 0x001d to 0x0021, NETWORK_* takes 0x0025 to
     * 0x0029 and SIM_* takes 0x0038 to 0x003c, with other names in between.
     */
    public static final int LOCALE_NETWORK = 0x7f09001d;
    public static final int LOCALE_NETWORK_SIM = 0x7f09001e;
    public static final int LOCALE_ONLY = 0x7f09001f;
    public static final int LOCALE_SIM = 0x7f090020;
    public static final int LOCALE_SIM_NETWORK = 0x7f090021;
    /**
     * ListItemSecondaryIcon (0x0022) follows LOCALE_SIM_NETWORK (0x0021) because its second
     * character 'i' (0x69) sorts above 'O' (0x4F). Every name with an uppercase first letter comes
     * before every name with a lowercase first letter, whatever the case of its later letters.
     */
    public static final int ListItemSecondaryIcon = 0x7f090022;
    public static final int META = 0x7f090023;
    public static final int MOBILE = 0x7f090024;
    public static final int NETWORK_LOCALE = 0x7f090025;
    public static final int NETWORK_LOCALE_SIM = 0x7f090026;
    public static final int NETWORK_ONLY = 0x7f090027;
    public static final int NETWORK_SIM = 0x7f090028;
    public static final int NETWORK_SIM_LOCALE = 0x7f090029;
    public static final int NO_DEBUG = 0x7f09002a;
    public static final int PAGER = 0x7f09002b;
    public static final int PERSONAL_NUMBER = 0x7f09002c;
    public static final int POLISH = 0x7f09002d;
    public static final int PORTUGUESE = 0x7f09002e;
    public static final int PREMIUM_RATE = 0x7f09002f;
    public static final int PUNJABI = 0x7f090030;
    public static final int RIGHT = 0x7f090031;
    public static final int RUSSIAN = 0x7f090032;
    public static final int SHARED_COST = 0x7f090033;
    public static final int SHIFT = 0x7f090034;
    public static final int SHOW_ALL = 0x7f090035;
    public static final int SHOW_PATH = 0x7f090036;
    public static final int SHOW_PROGRESS = 0x7f090037;
    public static final int SIM_LOCALE = 0x7f090038;
    public static final int SIM_LOCALE_NETWORK = 0x7f090039;
    public static final int SIM_NETWORK = 0x7f09003a;
    public static final int SIM_NETWORK_LOCALE = 0x7f09003b;
    public static final int SIM_ONLY = 0x7f09003c;
    public static final int SLOVAK = 0x7f09003d;
    public static final int SPANISH = 0x7f09003e;
    public static final int SWEDISH = 0x7f09003f;
    public static final int SYM = 0x7f090040;
    public static final int TOLL_FREE = 0x7f090041;
    public static final int TURKISH = 0x7f090042;
    public static final int UAN = 0x7f090043;
    public static final int UKRAINIAN = 0x7f090044;
    public static final int UNKNOWN = 0x7f090045;
    public static final int UZBEK = 0x7f090046;
    public static final int VOICEMAIL = 0x7f090047;
    public static final int VOIP = 0x7f090048;
    /**
     * accelerate sits at offset 0x0049, which is 73, and is the first name with a lowercase first
     * letter. That means exactly 73 constants, offsets 0 through 72, start with an uppercase
     * letter.
     */
    public static final int accelerate = 0x7f090049;
    public static final int accessibility_action_clickable_span = 0x7f09004a;
    /**
     * The 32 numbered accessibility_custom_action_ ids run from 0x004b to 0x006a in string order,
     * not numeric order. So _1 is 0x004c, _10 is 0x004d, and _2 only appears at 0x0057, after _19
     * at 0x0056. The value for suffix n cannot be computed as the base plus n: _2 is 0x7f090057,
     * not 0x7f09004d.
     */
    public static final int accessibility_custom_action_0 = 0x7f09004b;
    public static final int accessibility_custom_action_1 = 0x7f09004c;
    public static final int accessibility_custom_action_10 = 0x7f09004d;
    public static final int accessibility_custom_action_11 = 0x7f09004e;
    public static final int accessibility_custom_action_12 = 0x7f09004f;
    public static final int accessibility_custom_action_13 = 0x7f090050;
    public static final int accessibility_custom_action_14 = 0x7f090051;
    public static final int accessibility_custom_action_15 = 0x7f090052;
    public static final int accessibility_custom_action_16 = 0x7f090053;
    public static final int accessibility_custom_action_17 = 0x7f090054;
    public static final int accessibility_custom_action_18 = 0x7f090055;
    public static final int accessibility_custom_action_19 = 0x7f090056;
    public static final int accessibility_custom_action_2 = 0x7f090057;
    public static final int accessibility_custom_action_20 = 0x7f090058;
    public static final int accessibility_custom_action_21 = 0x7f090059;
    public static final int accessibility_custom_action_22 = 0x7f09005a;
    public static final int accessibility_custom_action_23 = 0x7f09005b;
    public static final int accessibility_custom_action_24 = 0x7f09005c;
    public static final int accessibility_custom_action_25 = 0x7f09005d;
    public static final int accessibility_custom_action_26 = 0x7f09005e;
    public static final int accessibility_custom_action_27 = 0x7f09005f;
    public static final int accessibility_custom_action_28 = 0x7f090060;
    public static final int accessibility_custom_action_29 = 0x7f090061;
    public static final int accessibility_custom_action_3 = 0x7f090062;
    public static final int accessibility_custom_action_30 = 0x7f090063;
    public static final int accessibility_custom_action_31 = 0x7f090064;
    /**
     * _4 (0x0065) comes after _31 (0x0064) for the same string-order reason: '3' sorts below '4'
     * no matter what digits follow.
     */
    public static final int accessibility_custom_action_4 = 0x7f090065;
    public static final int accessibility_custom_action_5 = 0x7f090066;
    public static final int accessibility_custom_action_6 = 0x7f090067;
    public static final int accessibility_custom_action_7 = 0x7f090068;
    public static final int accessibility_custom_action_8 = 0x7f090069;
    public static final int accessibility_custom_action_9 = 0x7f09006a;
    /**
     * action0 (0x006b) comes before action_add (0x006c) because '0' (0x30) sorts below '_' (0x5F).
     */
    public static final int action0 = 0x7f09006b;
    public static final int action_add = 0x7f09006c;
    public static final int action_all = 0x7f09006d;
    public static final int action_bar = 0x7f09006e;
    public static final int action_bar_activity_content = 0x7f09006f;
    public static final int action_bar_container = 0x7f090070;
    public static final int action_bar_root = 0x7f090071;
    public static final int action_bar_spinner = 0x7f090072;
    public static final int action_bar_subtitle = 0x7f090073;
    public static final int action_bar_title = 0x7f090074;
    public static final int action_container = 0x7f090075;
    public static final int action_context_bar = 0x7f090076;
    public static final int action_copy_contact = 0x7f090077;
    public static final int action_copy_name = 0x7f090078;
    public static final int action_copy_number = 0x7f090079;
    public static final int action_divider = 0x7f09007a;
    public static final int action_edit = 0x7f09007b;
    public static final int action_filters = 0x7f09007c;
    public static final int action_gift = 0x7f09007d;
    public static final int action_image = 0x7f09007e;
    public static final int action_incall = 0x7f09007f;
    /**
     * The action_item_ ids form eight runs of three: the bare name, then _icon, then _text. Each
     * run is consecutive because a name sorts before every longer name that starts with it, and
     * 'i' sorts below 't'. For example, action_item_block is 0x0080, action_item_block_icon is
     * 0x0081 and action_item_block_text is 0x0082; the last run ends with action_item_sms_text at
     * 0x0097, for 24 ids in all.
     */
    public static final int action_item_block = 0x7f090080;
    public static final int action_item_block_icon = 0x7f090081;
    public static final int action_item_block_text = 0x7f090082;
    public static final int action_item_call = 0x7f090083;
    public static final int action_item_call_icon = 0x7f090084;
    public static final int action_item_call_text = 0x7f090085;
    public static final int action_item_duo_video_call = 0x7f090086;
    public static final int action_item_duo_video_call_icon = 0x7f090087;
    public static final int action_item_duo_video_call_text = 0x7f090088;
    public static final int action_item_flash = 0x7f090089;
    public static final int action_item_flash_icon = 0x7f09008a;
    public static final int action_item_flash_text = 0x7f09008b;
    public static final int action_item_not_spam = 0x7f09008c;
    public static final int action_item_not_spam_icon = 0x7f09008d;
    public static final int action_item_not_spam_text = 0x7f09008e;
    public static final int action_item_phonebook = 0x7f09008f;
    public static final int action_item_phonebook_icon = 0x7f090090;
    public static final int action_item_phonebook_text = 0x7f090091;
    public static final int action_item_refer = 0x7f090092;
    public static final int action_item_refer_icon = 0x7f090093;
    public static final int action_item_refer_text = 0x7f090094;
    public static final int action_item_sms = 0x7f090095;
    public static final int action_item_sms_icon = 0x7f090096;
    public static final int action_item_sms_text = 0x7f090097;
    public static final int action_layout = 0x7f090098;
    public static final int action_mark_all_as_read = 0x7f090099;
    public static final int action_menu_divider = 0x7f09009a;
    public static final int action_menu_presenter = 0x7f09009b;
    public static final int action_messaging_settings = 0x7f09009c;
    public static final int action_misscall = 0x7f09009d;
    public static final int action_mode_bar = 0x7f09009e;
    public static final int action_mode_bar_stub = 0x7f09009f;
    public static final int action_mode_close_button = 0x7f0900a0;
    public static final int action_one_icon = 0x7f0900a1;
    public static final int action_outcall = 0x7f0900a2;
    public static final int action_remove_contact = 0x7f0900a3;
    public static final int action_save = 0x7f0900a4;
    public static final int action_search = 0x7f0900a5;
    public static final int action_search_web = 0x7f0900a6;
    public static final int action_select_all = 0x7f0900a7;
    public static final int action_settings = 0x7f0900a8;
    public static final int action_share = 0x7f0900a9;
    public static final int action_text = 0x7f0900aa;
    public static final int action_two_icon = 0x7f0900ab;
    /**
     * actions (0x00ac) comes after every action_ name, the last of which is action_two_icon at
     * 0x00ab, because '_' (0x5F) sorts below 's' (0x73).
     */
    public static final int actions = 0x7f0900ac;
    public static final int activity_chooser_view_content = 0x7f0900ad;
    public static final int activity_splash = 0x7f0900ae;
    /**
     * The twelve ad_ ids take 0x00af through 0x00ba with no gap.
     */
    public static final int ad_advertiser = 0x7f0900af;
    public static final int ad_body = 0x7f0900b0;
    public static final int ad_call_to_action = 0x7f0900b1;
    public static final int ad_container = 0x7f0900b2;
    public static final int ad_headline = 0x7f0900b3;
    public static final int ad_icon = 0x7f0900b4;
    public static final int ad_media = 0x7f0900b5;
    public static final int ad_price = 0x7f0900b6;
    public static final int ad_stars = 0x7f0900b7;
    public static final int ad_store = 0x7f0900b8;
    public static final int ad_text = 0x7f0900b9;
    public static final int ad_view = 0x7f0900ba;
    /**
     * add (0x00bb), addContact (0x00bc) and add_contact_button (0x00bd) are three distinct ids.
     * addContact comes before add_contact_button because 'C' (0x43) sorts below '_' (0x5F).
     */
    public static final int add = 0x7f0900bb;
    public static final int addContact = 0x7f0900bc;
    public static final int add_contact_button = 0x7f0900bd;
    public static final int addressEdit = 0x7f0900be;
    public static final int adjust_height = 0x7f0900bf;
    public static final int adjust_width = 0x7f0900c0;
    public static final int ads_container = 0x7f0900c1;
    public static final int afterRelease = 0x7f0900c2;
    public static final int alertTitle = 0x7f0900c3;
    public static final int all = 0x7f0900c4;
    public static final int always = 0x7f0900c5;
    public static final int animated = 0x7f0900c6;
    public static final int anticipate = 0x7f0900c7;
    public static final int app_bar = 0x7f0900c8;
    public static final int app_bar_layout = 0x7f0900c9;
    public static final int appbar = 0x7f0900ca;
    public static final int appbar_layout = 0x7f0900cb;
    public static final int asConfigured = 0x7f0900cc;
    public static final int ask_for_details_tips = 0x7f0900cd;
    public static final int async = 0x7f0900ce;
    public static final int authority_management = 0x7f0900cf;
    public static final int auto = 0x7f0900d0;
    public static final int auto_center = 0x7f0900d1;
    public static final int automatic = 0x7f0900d2;
    public static final int availability_indicator = 0x7f0900d3;
    public static final int availability_text = 0x7f0900d4;
    public static final int avatar = 0x7f0900d5;
    public static final int avatar_container = 0x7f0900d6;
    public static final int bar = 0x7f0900d7;
    public static final int barrier = 0x7f0900d8;
    public static final int beginning = 0x7f0900d9;
    public static final int bevel = 0x7f0900da;
    public static final int bg_img = 0x7f0900db;
    public static final int block = 0x7f0900dc;
    public static final int block_frame_layout = 0x7f0900dd;
    public static final int block_notify_switch = 0x7f0900de;
    public static final int block_scrollview = 0x7f0900df;
    public static final int block_settings_text = 0x7f0900e0;
    public static final int blocking = 0x7f0900e1;
    public static final int bold = 0x7f0900e2;
    public static final int bold_italic = 0x7f0900e3;
    public static final int bottom = 0x7f0900e4;
    public static final int bottomBarrier = 0x7f0900e5;
    public static final int bounce = 0x7f0900e6;
    public static final int box_count = 0x7f0900e7;
    public static final int browser_actions_header_text = 0x7f0900e8;
    public static final int browser_actions_menu_item_icon = 0x7f0900e9;
    public static final int browser_actions_menu_item_text = 0x7f0900ea;
    public static final int browser_actions_menu_items = 0x7f0900eb;
    public static final int browser_actions_menu_view = 0x7f0900ec;
    /**
     * The seven btn_ ids take 0x00ed through 0x00f3 in alphabetical order of their suffixes.
     */
    public static final int btn_cancel = 0x7f0900ed;
    public static final int btn_confirm = 0x7f0900ee;
    public static final int btn_logout = 0x7f0900ef;
    public static final int btn_no = 0x7f0900f0;
    public static final int btn_save = 0x7f0900f1;
    public static final int btn_view = 0x7f0900f2;
    public static final int btn_yes = 0x7f0900f3;
    public static final int buffer = 0x7f0900f4;
    public static final int business_button = 0x7f0900f5;
    public static final int butt = 0x7f0900f6;
    public static final int button = 0x7f0900f7;
    public static final int buttonPanel = 0x7f0900f8;
    public static final int buttonUnlockPremium = 0x7f0900f9;
    public static final int button_layout = 0x7f0900fa;
    /**
     * The camelCase call names, callActionView (0x00fb) through callText (0x00fe), come before
     * call_btn_dial (0x00ff) because any uppercase letter sorts below '_'.
     */
    public static final int callActionView = 0x7f0900fb;
    public static final int callTab = 0x7f0900fc;
    public static final int callTabIcon = 0x7f0900fd;
    public static final int callText = 0x7f0900fe;
    public static final int call_btn_dial = 0x7f0900ff;
    public static final int call_button = 0x7f090100;
    public static final int call_layout = 0x7f090101;
    public static final int call_list_empty_action_button = 0x7f090102;
    public static final int call_list_empty_text = 0x7f090103;
    public static final int call_list_empty_title = 0x7f090104;
    public static final int call_other_layout = 0x7f090105;
    public static final int call_type = 0x7f090106;
    /**
     * The eleven caller_id_ ids run unbroken from 0x0107 to 0x0111.
     */
    public static final int caller_id_alt_name = 0x7f090107;
    public static final int caller_id_close = 0x7f090108;
    public static final int caller_id_container = 0x7f090109;
    public static final int caller_id_location = 0x7f09010a;
    public static final int caller_id_name = 0x7f09010b;
    public static final int caller_id_number = 0x7f09010c;
    public static final int caller_id_number_type = 0x7f09010d;
    public static final int caller_id_photo = 0x7f09010e;
    public static final int caller_id_subtitle = 0x7f09010f;
    public static final int caller_id_swipe_hint = 0x7f090110;
    public static final int caller_id_title = 0x7f090111;
    public static final int cancel_action = 0x7f090112;
    public static final int cancel_button = 0x7f090113;
    public static final int cardPremiumBlocking = 0x7f090114;
    public static final int cardView = 0x7f090115;
    public static final int ccp = 0x7f090116;
    public static final int cd_info = 0x7f090117;
    /**
     * center_horizontal (0x0119) and center_vertical (0x011a) follow this id directly because a
     * name sorts before every longer name that starts with it.
     */
    public static final int center = 0x7f090118;
    public static final int center_horizontal = 0x7f090119;
    public static final int center_vertical = 0x7f09011a;
    public static final int chains = 0x7f09011b;
    public static final int charCounter = 0x7f09011c;
    public static final int checkbox = 0x7f09011d;
    public static final int checkbox_one = 0x7f09011e;
    public static final int checkbox_two = 0x7f09011f;
    public static final int checked = 0x7f090120;
    public static final int chip = 0x7f090121;
    public static final int chip_group = 0x7f090122;
    public static final int chronometer = 0x7f090123;
    public static final int circle_progress_bar = 0x7f090124;
    public static final int click = 0x7f090125;
    public static final int clip_horizontal = 0x7f090126;
    public static final int clip_vertical = 0x7f090127;
    public static final int close = 0x7f090128;
    /**
     * closeButton (0x0129) and close_button (0x012b) differ only in spelling style, yet they are
     * separate ids with close_ads (0x012a) between them. A lookup by one name never matches an
     * item tagged with the other.
     */
    public static final int closeButton = 0x7f090129;
    public static final int close_ads = 0x7f09012a;
    public static final int close_button = 0x7f09012b;
    public static final int close_icon = 0x7f09012c;
    public static final int collapseActionView = 0x7f09012d;
    public static final int collapsing_toolbar_layout = 0x7f09012e;
    public static final int color_img_pre = 0x7f09012f;
    public static final int com_facebook_body_frame = 0x7f090130;
    public static final int com_facebook_button_xout = 0x7f090131;
    public static final int com_facebook_device_auth_instructions = 0x7f090132;
    public static final int com_facebook_fragment_container = 0x7f090133;
    public static final int com_facebook_login_fragment_progress_bar = 0x7f090134;
    public static final int com_facebook_smart_instructions_0 = 0x7f090135;
    public static final int com_facebook_smart_instructions_or = 0x7f090136;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f090137;
    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f090138;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f090139;
    public static final int confirmation_code = 0x7f09013a;
    public static final int contactTab = 0x7f09013b;
    public static final int contactText = 0x7f09013c;
    public static final int contact_photo = 0x7f09013d;
    public static final int contactsTabIcon = 0x7f09013e;
    public static final int contacts_list = 0x7f09013f;
    public static final int container = 0x7f090140;
    public static final int content = 0x7f090141;
    public static final int contentPanel = 0x7f090142;
    public static final int content_layout = 0x7f090143;
    public static final int controls_container = 0x7f090144;
    public static final int cool_layout = 0x7f090145;
    public static final int coordinator = 0x7f090146;
    public static final int cos = 0x7f090147;
    public static final int count = 0x7f090148;
    public static final int countryCodeHolder = 0x7f090149;
    public static final int currency_code_picker_listview = 0x7f09014a;
    public static final int currency_code_picker_search = 0x7f09014b;
    public static final int custom = 0x7f09014c;
    public static final int customPanel = 0x7f09014d;
    public static final int cut = 0x7f09014e;
    public static final int cv_block_type = 0x7f09014f;
    public static final int dark = 0x7f090150;
    public static final int decelerate = 0x7f090151;
    public static final int decor_content_parent = 0x7f090152;
    public static final int default_activity_button = 0x7f090153;
    public static final int delete = 0x7f090154;
    public static final int delimiter = 0x7f090155;
    public static final int delimiter_two = 0x7f090156;
    public static final int deltaRelative = 0x7f090157;
    public static final int desc = 0x7f090158;
    public static final int design_bottom_sheet = 0x7f090159;
    public static final int design_menu_item_action_area = 0x7f09015a;
    public static final int design_menu_item_action_area_stub = 0x7f09015b;
    public static final int design_menu_item_text = 0x7f09015c;
    public static final int design_navigation_view = 0x7f09015d;
    public static final int desone = 0x7f09015e;
    public static final int desthree = 0x7f09015f;
    public static final int destwo = 0x7f090160;
    public static final int details = 0x7f090161;
    public static final int detailsContainer = 0x7f090162;
    public static final int determinate = 0x7f090163;
    public static final int dialer_button = 0x7f090164;
    public static final int dialer_list = 0x7f090165;
    public static final int dialer_list_shadow = 0x7f090166;
    public static final int dialer_search_list = 0x7f090167;
    public static final int dialog_button = 0x7f090168;
    public static final int dialog_record_guide_bt = 0x7f090169;
    public static final int dialog_record_guide_close = 0x7f09016a;
    public static final int dialog_record_guide_fl = 0x7f09016b;
    public static final int dialog_record_guide_title = 0x7f09016c;
    public static final int dialpad = 0x7f09016d;
    public static final int dimensions = 0x7f09016e;
    public static final int direct = 0x7f09016f;
    public static final int disableHome = 0x7f090170;
    public static final int display_always = 0x7f090171;
    public static final int divider = 0x7f090172;
    public static final int dmtv = 0x7f090173;
    /**
     * The four drag ids run from 0x0174 to 0x0177 in the alphabetical order of their direction
     * words, not in any geometric order.
     */
    public static final int dragDown = 0x7f090174;
    public static final int dragLeft = 0x7f090175;
    public static final int dragRight = 0x7f090176;
    public static final int dragUp = 0x7f090177;
    public static final int drawer_layout = 0x7f090178;
    public static final int easeIn = 0x7f090179;
    public static final int easeInOut = 0x7f09017a;
    public static final int easeOut = 0x7f09017b;
    public static final int editText_search = 0x7f09017c;
    public static final int edit_name = 0x7f09017d;
    public static final int edit_number = 0x7f09017e;
    public static final int edit_query = 0x7f09017f;
    public static final int email = 0x7f090180;
    public static final int empty_contacts_view = 0x7f090181;
    public static final int empty_recording = 0x7f090182;
    public static final int empty_view = 0x7f090183;
    public static final int end = 0x7f090184;
    public static final int end_padder = 0x7f090185;
    public static final int enterAlways = 0x7f090186;
    public static final int enterAlwaysCollapsed = 0x7f090187;
    public static final int et_content = 0x7f090188;
    public static final int et_phone = 0x7f090189;
    public static final int exitUntilCollapsed = 0x7f09018a;
    public static final int exo_artwork = 0x7f09018b;
    public static final int exo_buffering = 0x7f09018c;
    public static final int exo_content_frame = 0x7f09018d;
    public static final int exo_controller = 0x7f09018e;
    public static final int exo_controller_placeholder = 0x7f09018f;
    public static final int exo_duration = 0x7f090190;
    public static final int exo_error_message = 0x7f090191;
    public static final int exo_ffwd = 0x7f090192;
    public static final int exo_next = 0x7f090193;
    public static final int exo_overlay = 0x7f090194;
    public static final int exo_pause = 0x7f090195;
    public static final int exo_play = 0x7f090196;
    public static final int exo_position = 0x7f090197;
    public static final int exo_prev = 0x7f090198;
    public static final int exo_progress = 0x7f090199;
    public static final int exo_repeat_toggle = 0x7f09019a;
    public static final int exo_rew = 0x7f09019b;
    public static final int exo_shuffle = 0x7f09019c;
    public static final int exo_shutter = 0x7f09019d;
    public static final int exo_subtitles = 0x7f09019e;
    public static final int exo_track_selection_view = 0x7f09019f;
    public static final int expand_activities_button = 0x7f0901a0;
    public static final int expanded_menu = 0x7f0901a1;
    public static final int fab = 0x7f0901a2;
    public static final int fab_backdrop = 0x7f0901a3;
    public static final int fab_icon = 0x7f0901a4;
    public static final int fab_menu = 0x7f0901a5;
    public static final int fab_submenu_item_icon = 0x7f0901a6;
    public static final int fab_submenu_item_label = 0x7f0901a7;
    public static final int fade = 0x7f0901a8;
    public static final int fastscroll = 0x7f0901a9;
    public static final int fill = 0x7f0901aa;
    public static final int fill_horizontal = 0x7f0901ab;
    public static final int fill_parent = 0x7f0901ac;
    public static final int fill_vertical = 0x7f0901ad;
    public static final int filled = 0x7f0901ae;
    public static final int filter_chip = 0x7f0901af;
    public static final int firstName = 0x7f0901b0;
    public static final int fit = 0x7f0901b1;
    public static final int fixed = 0x7f0901b2;
    public static final int fixed_height = 0x7f0901b3;
    public static final int fixed_width = 0x7f0901b4;
    public static final int fl_btn_cancel = 0x7f0901b5;
    public static final int fl_btn_open = 0x7f0901b6;
    public static final int fl_container = 0x7f0901b7;
    public static final int fl_empty = 0x7f0901b8;
    public static final int flip = 0x7f0901b9;
    public static final int footer = 0x7f0901ba;
    public static final int forever = 0x7f0901bb;
    public static final int gallery_view_main_mask_View = 0x7f0901bc;
    public static final int gallery_view_main_photo_save = 0x7f0901bd;
    public static final int gallery_view_main_photo_size_tv = 0x7f0901be;
    public static final int gallery_view_main_scale_imageView = 0x7f0901bf;
    public static final int gallery_view_main_viewpager = 0x7f0901c0;
    public static final int ghost_view = 0x7f0901c1;
    public static final int glide_custom_view_target_tag = 0x7f0901c2;
    public static final int gone = 0x7f0901c3;
    public static final int group_divider = 0x7f0901c4;
    public static final int groups = 0x7f0901c5;
    public static final int hardware = 0x7f0901c6;
    public static final int header = 0x7f0901c7;
    public static final int header_container = 0x7f0901c8;
    public static final int header_view = 0x7f0901c9;
    /**
     * height_250 (0x01ca), height_280 (0x01cb), height_50 (0x01cc) and height_90 (0x01cd) follow
     * string order, so height_50 comes after height_280 because '5' sorts above '2'. The digits in
     * these names have no numeric link to the values.
     */
    public static final int height_250 = 0x7f0901ca;
    public static final int height_280 = 0x7f0901cb;
    public static final int height_50 = 0x7f0901cc;
    public static final int height_90 = 0x7f0901cd;
    public static final int helper = 0x7f0901ce;
    public static final int helperWithError = 0x7f0901cf;
    public static final int history_container = 0x7f0901d0;
    public static final int home = 0x7f0901d1;
    public static final int homeAsUp = 0x7f0901d2;
    public static final int horizontal = 0x7f0901d3;
    public static final int hour = 0x7f0901d4;
    public static final int hr = 0x7f0901d5;
    /**
     * The ib_ names form 24 consecutive ids, 0x01d6 to 0x01ed. Most of their suffixes recur under
     * iv_ and tv_ at unrelated offsets because other names fall between them there. For example,
     * ib_alabo is 0x01d6, iv_alabo is 0x021f and tv_alabo is 0x03dc, so one cannot be derived from
     * another by adding a fixed distance.
     */
    public static final int ib_alabo = 0x7f0901d6;
    public static final int ib_bosi = 0x7f0901d7;
    public static final int ib_deyu = 0x7f0901d8;
    public static final int ib_eluosi = 0x7f0901d9;
    public static final int ib_english = 0x7f0901da;
    public static final int ib_fanzhong = 0x7f0901db;
    public static final int ib_fayu = 0x7f0901dc;
    public static final int ib_hanyu = 0x7f0901dd;
    public static final int ib_hasake = 0x7f0901de;
    public static final int ib_jianzhong = 0x7f0901df;
    public static final int ib_malaixiya = 0x7f0901e0;
    public static final int ib_mengjiala = 0x7f0901e1;
    public static final int ib_putaoya = 0x7f0901e2;
    public static final int ib_taiyu = 0x7f0901e3;
    public static final int ib_te = 0x7f0901e4;
    public static final int ib_tuerqi = 0x7f0901e5;
    public static final int ib_wuerdu = 0x7f0901e6;
    public static final int ib_xibanya = 0x7f0901e7;
    public static final int ib_xibolaiyu = 0x7f0901e8;
    public static final int ib_xila = 0x7f0901e9;
    public static final int ib_yidali = 0x7f0901ea;
    public static final int ib_yindu = 0x7f0901eb;
    public static final int ib_yinni = 0x7f0901ec;
    public static final int ib_yuenan = 0x7f0901ed;
    public static final int ic_badge = 0x7f0901ee;
    public static final int ic_block = 0x7f0901ef;
    public static final int ic_lock = 0x7f0901f0;
    public static final int ic_phone = 0x7f0901f1;
    public static final int icon = 0x7f0901f2;
    public static final int iconUnlockPremium = 0x7f0901f3;
    public static final int icon_group = 0x7f0901f4;
    public static final int icon_image = 0x7f0901f5;
    public static final int icon_name = 0x7f0901f6;
    public static final int icon_only = 0x7f0901f7;
    public static final int icon_shield = 0x7f0901f8;
    public static final int id_indicator = 0x7f0901f9;
    public static final int id_vp = 0x7f0901fa;
    public static final int identified_by_truecaller = 0x7f0901fb;
    public static final int ifRoom = 0x7f0901fc;
    public static final int image = 0x7f0901fd;
    public static final int imageHeadView = 0x7f0901fe;
    public static final int imageView_arrow = 0x7f0901ff;
    public static final int image_back = 0x7f090200;
    public static final int image_flag = 0x7f090201;
    public static final int img_clear_query = 0x7f090202;
    public static final int img_dismiss = 0x7f090203;
    public static final int indeterminate = 0x7f090204;
    public static final int info = 0x7f090205;
    public static final int inline = 0x7f090206;
    public static final int inputField = 0x7f090207;
    public static final int inputFieldContainer = 0x7f090208;
    public static final int inputNameForSpammer = 0x7f090209;
    public static final int input_window = 0x7f09020a;
    public static final int invisible = 0x7f09020b;
    public static final int italic = 0x7f09020c;
    public static final int itemDescription = 0x7f09020d;
    public static final int itemImage = 0x7f09020e;
    public static final int itemSwitch = 0x7f09020f;
    public static final int itemSwitchLabel = 0x7f090210;
    public static final int item_call_duration = 0x7f090211;
    public static final int item_date = 0x7f090212;
    public static final int item_identified_title = 0x7f090213;
    public static final int item_modified = 0x7f090214;
    public static final int item_position = 0x7f090215;
    public static final int item_subtitle = 0x7f090216;
    public static final int item_title = 0x7f090217;
    public static final int item_touch_helper_previous_elevation = 0x7f090218;
    /**
     * iv_add has no digit, and iv_add2 to iv_add4 follow at 0x021a to 0x021c; the bare name sorts
     * first because it is a prefix of the others.
     */
    public static final int iv_add = 0x7f090219;
    public static final int iv_add2 = 0x7f09021a;
    public static final int iv_add3 = 0x7f09021b;
    public static final int iv_add4 = 0x7f09021c;
    public static final int iv_address = 0x7f09021d;
    public static final int iv_address_edit = 0x7f09021e;
    public static final int iv_alabo = 0x7f09021f;
    public static final int iv_avatar = 0x7f090220;
    public static final int iv_bosi = 0x7f090221;
    public static final int iv_call_record = 0x7f090222;
    public static final int iv_close = 0x7f090223;
    /**
     * iv_delete1 to iv_delete4 take 0x0224 to 0x0227 in digit order. With single digits, string
     * order and numeric order agree, which is not the case for the accessibility_custom_action_
     * run.
     */
    public static final int iv_delete1 = 0x7f090224;
    public static final int iv_delete2 = 0x7f090225;
    public static final int iv_delete3 = 0x7f090226;
    public static final int iv_delete4 = 0x7f090227;
    public static final int iv_delete_log = 0x7f090228;
    public static final int iv_deyu = 0x7f090229;
    public static final int iv_eluosi = 0x7f09022a;
    public static final int iv_email = 0x7f09022b;
    public static final int iv_english = 0x7f09022c;
    public static final int iv_facebook = 0x7f09022d;
    public static final int iv_fanzhong = 0x7f09022e;
    public static final int iv_fayu = 0x7f09022f;
    public static final int iv_gender = 0x7f090230;
    public static final int iv_hanyu = 0x7f090231;
    public static final int iv_hasake = 0x7f090232;
    public static final int iv_jianzhong = 0x7f090233;
    public static final int iv_location = 0x7f090234;
    public static final int iv_malaixiya = 0x7f090235;
    public static final int iv_mengjiala = 0x7f090236;
    public static final int iv_message = 0x7f090237;
    public static final int iv_name_edit = 0x7f090238;
    public static final int iv_phone = 0x7f090239;
    public static final int iv_phone_edit = 0x7f09023a;
    public static final int iv_putaoya = 0x7f09023b;
    public static final int iv_scan_border = 0x7f09023c;
    public static final int iv_scan_line = 0x7f09023d;
    public static final int iv_select_month = 0x7f09023e;
    public static final int iv_select_year = 0x7f09023f;
    public static final int iv_taiyu = 0x7f090240;
    public static final int iv_te = 0x7f090241;
    public static final int iv_tuerqi = 0x7f090242;
    public static final int iv_update = 0x7f090243;
    public static final int iv_wuerdu = 0x7f090244;
    public static final int iv_xibanya = 0x7f090245;
    public static final int iv_xibolaiyu = 0x7f090246;
    public static final int iv_xila = 0x7f090247;
    public static final int iv_yidali = 0x7f090248;
    public static final int iv_yindu = 0x7f090249;
    public static final int iv_yinni = 0x7f09024a;
    public static final int iv_yuenan = 0x7f09024b;
    public static final int jumpToEnd = 0x7f09024c;
    public static final int jumpToStart = 0x7f09024d;
    public static final int labeled = 0x7f09024e;
    public static final int large = 0x7f09024f;
    public static final int largeLabel = 0x7f090250;
    public static final int lastName = 0x7f090251;
    public static final int later = 0x7f090252;
    public static final int layout_address = 0x7f090253;
    public static final int layout_email = 0x7f090254;
    public static final int layout_gender = 0x7f090255;
    public static final int layout_head = 0x7f090256;
    public static final int layout_phone = 0x7f090257;
    public static final int learn_more = 0x7f090258;
    public static final int left = 0x7f090259;
    public static final int light = 0x7f09025a;
    /**
     * line1 (0x025b) and line3 (0x025c) are adjacent because no line2 is defined here; a digit in
     * a name says nothing about the offset.
     */
    public static final int line1 = 0x7f09025b;
    public static final int line3 = 0x7f09025c;
    public static final int linear = 0x7f09025d;
    public static final int linear_flag_border = 0x7f09025e;
    public static final int linear_flag_holder = 0x7f09025f;
    public static final int linear_layout = 0x7f090260;
    public static final int listEmptyImage = 0x7f090261;
    public static final int listEmptySubText = 0x7f090262;
    public static final int listEmptyText = 0x7f090263;
    public static final int listItemDetails = 0x7f090264;
    public static final int listItemTitle = 0x7f090265;
    public static final int listItemVideo = 0x7f090266;
    public static final int listMode = 0x7f090267;
    public static final int listPremiumBlockingOptions = 0x7f090268;
    public static final int listSpamSettings = 0x7f090269;
    public static final int list_container = 0x7f09026a;
    public static final int list_item = 0x7f09026b;
    public static final int ll_addcontact = 0x7f09026c;
    public static final int ll_ads = 0x7f09026d;
    public static final int ll_bottom = 0x7f09026e;
    public static final int ll_content1 = 0x7f09026f;
    public static final int ll_default_ads = 0x7f090270;
    public static final int ll_header = 0x7f090271;
    public static final int ll_percent = 0x7f090272;
    public static final int ll_phone = 0x7f090273;
    public static final int ll_top = 0x7f090274;
    public static final int ll_whole = 0x7f090275;
    public static final int load_more_load_end_view = 0x7f090276;
    public static final int load_more_load_fail_view = 0x7f090277;
    public static final int load_more_loading_view = 0x7f090278;
    public static final int loading_ads_text = 0x7f090279;
    public static final int loading_indicator = 0x7f09027a;
    public static final int loading_progress = 0x7f09027b;
    public static final int loading_text = 0x7f09027c;
    public static final int local_services_container = 0x7f09027d;
    public static final int local_services_header = 0x7f09027e;
    public static final int locale = 0x7f09027f;
    public static final int lottie_layer_name = 0x7f090280;
    public static final int lottie_view = 0x7f090281;
    public static final int louad = 0x7f090282;
    public static final int ltr = 0x7f090283;
    public static final int lv_contact = 0x7f090284;
    public static final int main_cardview = 0x7f090285;
    public static final int main_text = 0x7f090286;
    public static final int marquee = 0x7f090287;
    public static final int masked = 0x7f090288;
    public static final int match_parent = 0x7f090289;
    public static final int match_view = 0x7f09028a;
    public static final int media_actions = 0x7f09028b;
    public static final int message = 0x7f09028c;
    public static final int messenger_send_button = 0x7f09028d;
    public static final int middle = 0x7f09028e;
    public static final int mini = 0x7f09028f;
    public static final int minute = 0x7f090290;
    public static final int miter = 0x7f090291;
    public static final int moderationNotice = 0x7f090292;
    public static final int more_search_result_toolbar = 0x7f090293;
    public static final int mtrl_card_checked_layer_id = 0x7f090294;
    public static final int mtrl_child_content_container = 0x7f090295;
    public static final int mtrl_internal_children_alpha_tag = 0x7f090296;
    public static final int multi = 0x7f090297;
    public static final int multiply = 0x7f090298;
    public static final int name = 0x7f090299;
    public static final int name_blcok_item = 0x7f09029a;
    public static final int name_layout = 0x7f09029b;
    public static final int name_or_number = 0x7f09029c;
    public static final int name_text = 0x7f09029d;
    /**
     * The nav_ ids run from nav_about (0x029e) to nav_view (0x02a5), eight in a row.
     */
    public static final int nav_about = 0x7f09029e;
    public static final int nav_ads = 0x7f09029f;
    public static final int nav_block_list = 0x7f0902a0;
    public static final int nav_quick_contact = 0x7f0902a1;
    public static final int nav_recorder = 0x7f0902a2;
    public static final int nav_setting = 0x7f0902a3;
    public static final int nav_share = 0x7f0902a4;
    public static final int nav_view = 0x7f0902a5;
    public static final int navigation_header_container = 0x7f0902a6;
    public static final int nesteview = 0x7f0902a7;
    public static final int never = 0x7f0902a8;
    public static final int never_display = 0x7f0902a9;
    public static final int next = 0x7f0902aa;
    public static final int nextButton = 0x7f0902ab;
    public static final int no_blocked_layout = 0x7f0902ac;
    public static final int no_blocked_text = 0x7f0902ad;
    public static final int none = 0x7f0902ae;
    public static final int normal = 0x7f0902af;
    public static final int notification_background = 0x7f0902b0;
    public static final int notification_main_column = 0x7f0902b1;
    public static final int notification_main_column_container = 0x7f0902b2;
    public static final int number = 0x7f0902b3;
    public static final int numberPassword = 0x7f0902b4;
    public static final int number_blcok_item = 0x7f0902b5;
    public static final int off = 0x7f0902b6;
    public static final int on = 0x7f0902b7;
    public static final int one = 0x7f0902b8;
    public static final int open_graph = 0x7f0902b9;
    public static final int outline = 0x7f0902ba;
    public static final int oval = 0x7f0902bb;
    public static final int packed = 0x7f0902bc;
    public static final int page = 0x7f0902bd;
    public static final int page_indicator = 0x7f0902be;
    public static final int parallax = 0x7f0902bf;
    public static final int parent = 0x7f0902c0;
    public static final int parentPanel = 0x7f0902c1;
    public static final int parentRelative = 0x7f0902c2;
    public static final int parent_matrix = 0x7f0902c3;
    public static final int path = 0x7f0902c4;
    public static final int pathRelative = 0x7f0902c5;
    public static final int percent = 0x7f0902c6;
    public static final int person_button = 0x7f0902c7;
    public static final int phone = 0x7f0902c8;
    public static final int phone_layout = 0x7f0902c9;
    public static final int photo = 0x7f0902ca;
    public static final int photo_container = 0x7f0902cb;
    public static final int photo_gallery_view = 0x7f0902cc;
    public static final int pin = 0x7f0902cd;
    public static final int position = 0x7f0902ce;
    public static final int preferenceDivider = 0x7f0902cf;
    public static final int premiumDetailsHidden = 0x7f0902d0;
    public static final int private_info = 0x7f0902d1;
    public static final int pro_hidden_container = 0x7f0902d2;
    public static final int pro_hidden_first_line = 0x7f0902d3;
    public static final int pro_hidden_second_line = 0x7f0902d4;
    public static final int profileBackground = 0x7f0902d5;
    public static final int progress_bar = 0x7f0902d6;
    public static final int progress_circular = 0x7f0902d7;
    public static final int progress_horizontal = 0x7f0902d8;
    public static final int query = 0x7f0902d9;
    public static final int radio = 0x7f0902da;
    public static final int radio_group = 0x7f0902db;
    public static final int ratio = 0x7f0902dc;
    public static final int rectangle = 0x7f0902dd;
    public static final int rectangles = 0x7f0902de;
    public static final int recyclerView = 0x7f0902df;
    public static final int recycler_countryDialog = 0x7f0902e0;
    public static final int recycler_view = 0x7f0902e1;
    public static final int remove = 0x7f0902e2;
    public static final int report_count = 0x7f0902e3;
    public static final int restart = 0x7f0902e4;
    public static final int result_desc = 0x7f0902e5;
    public static final int retry_button = 0x7f0902e6;
    public static final int reverse = 0x7f0902e7;
    public static final int reverseSawtooth = 0x7f0902e8;
    public static final int right = 0x7f0902e9;
    public static final int right_icon = 0x7f0902ea;
    public static final int right_side = 0x7f0902eb;
    public static final int rippleView = 0x7f0902ec;
    public static final int rlClickConsumer = 0x7f0902ed;
    public static final int rl_address = 0x7f0902ee;
    public static final int rl_block = 0x7f0902ef;
    public static final int rl_block_default = 0x7f0902f0;
    public static final int rl_block_notify = 0x7f0902f1;
    public static final int rl_block_settings = 0x7f0902f2;
    public static final int rl_block_type = 0x7f0902f3;
    public static final int rl_call_record = 0x7f0902f4;
    /**
     * rl_contact1 to rl_contact4 take 0x02f5 to 0x02f8, so within this run the digit matches the
     * distance from 0x02f4.
     */
    public static final int rl_contact1 = 0x7f0902f5;
    public static final int rl_contact2 = 0x7f0902f6;
    public static final int rl_contact3 = 0x7f0902f7;
    public static final int rl_contact4 = 0x7f0902f8;
    public static final int rl_day = 0x7f0902f9;
    public static final int rl_email = 0x7f0902fa;
    public static final int rl_facebook = 0x7f0902fb;
    public static final int rl_google_login = 0x7f0902fc;
    public static final int rl_holder = 0x7f0902fd;
    public static final int rl_item = 0x7f0902fe;
    public static final int rl_month = 0x7f0902ff;
    public static final int rl_my_block_list = 0x7f090300;
    public static final int rl_no_contact = 0x7f090301;
    public static final int rl_phone_info = 0x7f090302;
    public static final int rl_query_holder = 0x7f090303;
    public static final int rl_search_layout = 0x7f090304;
    public static final int rl_title = 0x7f090305;
    public static final int rl_user_info = 0x7f090306;
    public static final int rl_year = 0x7f090307;
    public static final int root = 0x7f090308;
    public static final int root_view = 0x7f090309;
    public static final int round = 0x7f09030a;
    public static final int rounded = 0x7f09030b;
    public static final int rtl = 0x7f09030c;
    public static final int rv_call_log = 0x7f09030d;
    public static final int rv_call_record = 0x7f09030e;
    public static final int rv_phones = 0x7f09030f;
    public static final int save_button = 0x7f090310;
    public static final int save_image_matrix = 0x7f090311;
    public static final int save_non_transition_alpha = 0x7f090312;
    public static final int save_scale_type = 0x7f090313;
    public static final int sawtooth = 0x7f090314;
    public static final int scale = 0x7f090315;
    public static final int scan_layout = 0x7f090316;
    public static final int screen = 0x7f090317;
    public static final int scroll = 0x7f090318;
    public static final int scrollIndicatorDown = 0x7f090319;
    public static final int scrollIndicatorUp = 0x7f09031a;
    public static final int scrollView = 0x7f09031b;
    public static final int scrollable = 0x7f09031c;
    public static final int searchCountryText = 0x7f09031d;
    public static final int search_badge = 0x7f09031e;
    public static final int search_bar = 0x7f09031f;
    public static final int search_button = 0x7f090320;
    public static final int search_close_btn = 0x7f090321;
    public static final int search_container = 0x7f090322;
    public static final int search_edit_frame = 0x7f090323;
    public static final int search_field = 0x7f090324;
    public static final int search_go_btn = 0x7f090325;
    public static final int search_mag_icon = 0x7f090326;
    public static final int search_plate = 0x7f090327;
    public static final int search_src_text = 0x7f090328;
    public static final int search_toolbar = 0x7f090329;
    public static final int search_toolbar_container = 0x7f09032a;
    public static final int search_voice_btn = 0x7f09032b;
    public static final int secondary_details = 0x7f09032c;
    public static final int secondary_text = 0x7f09032d;
    public static final int sectionSearchAddress = 0x7f09032e;
    public static final int select_dialog_listview = 0x7f09032f;
    public static final int selected = 0x7f090330;
    public static final int set_as_primary = 0x7f090331;
    public static final int set_color_default = 0x7f090332;
    public static final int set_default_button = 0x7f090333;
    public static final int settingCallerIdTroubleshootingImage = 0x7f090334;
    public static final int settingCallerIdTroubleshootingText = 0x7f090335;
    /**
     * The setting_ names, 0x0336 to 0x033e, come before every settings name because '_' (0x5F)
     * sorts below 's' (0x73). settingCallerIdTroubleshootingImage (0x0334) comes earlier still,
     * since 'C' sorts below '_'.
     */
    public static final int setting_location_fl = 0x7f090336;
    public static final int setting_location_image = 0x7f090337;
    public static final int setting_location_path_tv = 0x7f090338;
    public static final int setting_location_tv = 0x7f090339;
    public static final int setting_record_fl = 0x7f09033a;
    public static final int setting_record_image = 0x7f09033b;
    public static final int setting_record_switch = 0x7f09033c;
    public static final int setting_record_tip = 0x7f09033d;
    public static final int setting_record_title = 0x7f09033e;
    /**
     * The 42 settings names run unbroken from 0x033f to 0x0368. They use camelCase with no
     * underscore, so they sort by their capital letters, and a shorter name comes before its
     * longer form: settingsAfterCall is 0x0340 and settingsAfterCallSwitch is 0x0341.
     */
    public static final int settingsAboutTrigger = 0x7f09033f;
    public static final int settingsAfterCall = 0x7f090340;
    public static final int settingsAfterCallSwitch = 0x7f090341;
    public static final int settingsAutoDownloadContainer = 0x7f090342;
    public static final int settingsAutoDownloadImages = 0x7f090343;
    public static final int settingsAutoDownloadImagesSwitch = 0x7f090344;
    public static final int settingsAutoDownloadSubtitle = 0x7f090345;
    public static final int settingsAvailability = 0x7f090346;
    public static final int settingsAvailabilitySwitch = 0x7f090347;
    public static final int settingsAwaysNotification = 0x7f090348;
    public static final int settingsAwaysNotificationSwitch = 0x7f090349;
    public static final int settingsBlockTrigger = 0x7f09034a;
    public static final int settingsCallerId = 0x7f09034b;
    public static final int settingsCallerIdContacts = 0x7f09034c;
    public static final int settingsCallerIdContactsSwitch = 0x7f09034d;
    public static final int settingsCallerIdDisableBatteryOptimisation = 0x7f09034e;
    public static final int settingsCallerIdDisableBatteryOptimisationIcon = 0x7f09034f;
    public static final int settingsCallerIdDrawOverOtherApps = 0x7f090350;
    public static final int settingsCallerIdDrawOverOtherAppsIcon = 0x7f090351;
    public static final int settingsCallerIdTrigger = 0x7f090352;
    public static final int settingsFeedback = 0x7f090353;
    public static final int settingsFlashContainer = 0x7f090354;
    public static final int settingsGeneral = 0x7f090355;
    public static final int settingsMainTrigger = 0x7f090356;
    public static final int settingsNotificationAccessContainer = 0x7f090357;
    public static final int settingsPrivacy = 0x7f090358;
    public static final int settingsPrivacyPolicyTrigger = 0x7f090359;
    public static final int settingsPrivacyTrigger = 0x7f09035a;
    public static final int settingsShowMissedCallNotifications = 0x7f09035b;
    public static final int settingsShowMissedCallNotificationsSwitch = 0x7f09035c;
    public static final int settingsShowMissedCallReminders = 0x7f09035d;
    public static final int settingsShowMissedCallRemindersDivider = 0x7f09035e;
    public static final int settingsShowMissedCallRemindersSwitch = 0x7f09035f;
    public static final int settingsShowSmartNotification = 0x7f090360;
    public static final int settingsShowSmartNotificationSwitch = 0x7f090361;
    public static final int settingsWhoCanSeeProfileContainer = 0x7f090362;
    public static final int settingsWhoCanText = 0x7f090363;
    public static final int settingsWhoViewedMe = 0x7f090364;
    public static final int settingsWhoViewedMeNotifications = 0x7f090365;
    public static final int settingsWhoViewedMeNotificationsContainer = 0x7f090366;
    public static final int settingsWhoViewedMeNotificationsSwitch = 0x7f090367;
    public static final int settingsWhoViewedMeSwitch = 0x7f090368;
    public static final int shortcut = 0x7f090369;
    public static final int showCustom = 0x7f09036a;
    public static final int showHome = 0x7f09036b;
    public static final int showTitle = 0x7f09036c;
    public static final int side_index_list = 0x7f09036d;
    public static final int sin = 0x7f09036e;
    public static final int single = 0x7f09036f;
    public static final int slide = 0x7f090370;
    public static final int small = 0x7f090371;
    public static final int smallLabel = 0x7f090372;
    public static final int smart = 0x7f090373;
    public static final int sms = 0x7f090374;
    public static final int snackbar_action = 0x7f090375;
    public static final int snackbar_text = 0x7f090376;
    public static final int snap = 0x7f090377;
    public static final int snapMargins = 0x7f090378;
    public static final int socialContentHeader = 0x7f090379;
    public static final int software = 0x7f09037a;
    public static final int sound = 0x7f09037b;
    public static final int sp_gender = 0x7f09037c;
    public static final int spacer = 0x7f09037d;
    public static final int spam_count = 0x7f09037e;
    public static final int spherical_view = 0x7f09037f;
    public static final int splash_ad_container = 0x7f090380;
    public static final int splash_app = 0x7f090381;
    public static final int splash_skip = 0x7f090382;
    public static final int spline = 0x7f090383;
    public static final int split_action_bar = 0x7f090384;
    public static final int spread = 0x7f090385;
    public static final int spread_inside = 0x7f090386;
    public static final int square = 0x7f090387;
    public static final int src_atop = 0x7f090388;
    public static final int src_in = 0x7f090389;
    public static final int src_over = 0x7f09038a;
    public static final int standard = 0x7f09038b;
    public static final int start = 0x7f09038c;
    public static final int startHorizontal = 0x7f09038d;
    public static final int startVertical = 0x7f09038e;
    public static final int status_bar_latest_event_content = 0x7f09038f;
    public static final int statusbarutil_fake_status_bar_view = 0x7f090390;
    public static final int statusbarutil_translucent_view = 0x7f090391;
    public static final int stoke = 0x7f090392;
    public static final int stretch = 0x7f090393;
    public static final int sub_text = 0x7f090394;
    public static final int sub_title = 0x7f090395;
    public static final int submenuarrow = 0x7f090396;
    public static final int submit_area = 0x7f090397;
    public static final int subtitle = 0x7f090398;
    public static final int subtitle_text = 0x7f090399;
    public static final int suggest_name_button = 0x7f09039a;
    public static final int surface_view = 0x7f09039b;
    public static final int switchBarrier = 0x7f09039c;
    public static final int tabMode = 0x7f09039d;
    public static final int tab_bar_shadow = 0x7f09039e;
    public static final int tab_title = 0x7f09039f;
    public static final int tabs_layout = 0x7f0903a0;
    /**
     * The nine tag_ ids take 0x03a1 to 0x03a9.
     */
    public static final int tag_accessibility_actions = 0x7f0903a1;
    public static final int tag_accessibility_clickable_spans = 0x7f0903a2;
    public static final int tag_accessibility_heading = 0x7f0903a3;
    public static final int tag_accessibility_pane_title = 0x7f0903a4;
    public static final int tag_screen_reader_focusable = 0x7f0903a5;
    public static final int tag_transition_group = 0x7f0903a6;
    public static final int tag_unhandled_key_event_manager = 0x7f0903a7;
    public static final int tag_unhandled_key_listeners = 0x7f0903a8;
    public static final int tag_view = 0x7f0903a9;
    public static final int tail = 0x7f0903aa;
    public static final int tapToPasteContainer = 0x7f0903ab;
    public static final int tapToPasteNumber = 0x7f0903ac;
    public static final int terms = 0x7f0903ad;
    public static final int text = 0x7f0903ae;
    public static final int text2 = 0x7f0903af;
    public static final int textPassword = 0x7f0903b0;
    public static final int textSpacerNoButtons = 0x7f0903b1;
    public static final int textSpacerNoTitle = 0x7f0903b2;
    public static final int textStart = 0x7f0903b3;
    public static final int textUnlockPremium = 0x7f0903b4;
    public static final int textView = 0x7f0903b5;
    public static final int textView_code = 0x7f0903b6;
    public static final int textView_countryName = 0x7f0903b7;
    public static final int textView_noresult = 0x7f0903b8;
    public static final int textView_selectedCountry = 0x7f0903b9;
    public static final int textView_title = 0x7f0903ba;
    public static final int text_container = 0x7f0903bb;
    public static final int text_input_password_toggle = 0x7f0903bc;
    public static final int text_view_spinner = 0x7f0903bd;
    public static final int textinput_counter = 0x7f0903be;
    public static final int textinput_error = 0x7f0903bf;
    public static final int textinput_helper_text = 0x7f0903c0;
    public static final int texture_view = 0x7f0903c1;
    public static final int throttle_body = 0x7f0903c2;
    public static final int throttle_heading = 0x7f0903c3;
    public static final int time = 0x7f0903c4;
    public static final int time_text = 0x7f0903c5;
    public static final int title = 0x7f0903c6;
    public static final int titleDividerNoCustom = 0x7f0903c7;
    public static final int titleText = 0x7f0903c8;
    public static final int title_template = 0x7f0903c9;
    public static final int title_text = 0x7f0903ca;
    public static final int toggle = 0x7f0903cb;
    public static final int toolbar = 0x7f0903cc;
    public static final int toolbar_title = 0x7f0903cd;
    public static final int toolbars = 0x7f0903ce;
    public static final int top = 0x7f0903cf;
    public static final int topPanel = 0x7f0903d0;
    public static final int touch = 0x7f0903d1;
    public static final int touch_outside = 0x7f0903d2;
    public static final int transitionToEnd = 0x7f0903d3;
    public static final int transitionToStart = 0x7f0903d4;
    public static final int transition_current_scene = 0x7f0903d5;
    public static final int transition_layout_save = 0x7f0903d6;
    public static final int transition_position = 0x7f0903d7;
    public static final int transition_scene_layoutid_cache = 0x7f0903d8;
    public static final int transition_transform = 0x7f0903d9;
    public static final int triangle = 0x7f0903da;
    /**
     * The tv_ names form the largest unbroken run in the class: 84 ids from tv_address at 0x03db
     * to tv_yuenan at 0x042e.
     */
    public static final int tv_address = 0x7f0903db;
    public static final int tv_alabo = 0x7f0903dc;
    public static final int tv_block = 0x7f0903dd;
    public static final int tv_block_settings = 0x7f0903de;
    public static final int tv_bosi = 0x7f0903df;
    public static final int tv_btn_cancel = 0x7f0903e0;
    public static final int tv_btn_open = 0x7f0903e1;
    public static final int tv_call_name = 0x7f0903e2;
    public static final int tv_call_number = 0x7f0903e3;
    public static final int tv_call_number_label = 0x7f0903e4;
    public static final int tv_caller_carrier = 0x7f0903e5;
    public static final int tv_caller_loaction = 0x7f0903e6;
    public static final int tv_clean = 0x7f0903e7;
    public static final int tv_count = 0x7f0903e8;
    public static final int tv_date = 0x7f0903e9;
    public static final int tv_day = 0x7f0903ea;
    public static final int tv_des1 = 0x7f0903eb;
    public static final int tv_des2 = 0x7f0903ec;
    public static final int tv_deyu = 0x7f0903ed;
    public static final int tv_eluosi = 0x7f0903ee;
    public static final int tv_email = 0x7f0903ef;
    public static final int tv_empty = 0x7f0903f0;
    public static final int tv_en = 0x7f0903f1;
    public static final int tv_facebook = 0x7f0903f2;
    public static final int tv_facebook_text = 0x7f0903f3;
    public static final int tv_fanzhong = 0x7f0903f4;
    public static final int tv_fayu = 0x7f0903f5;
    public static final int tv_float_content = 0x7f0903f6;
    public static final int tv_float_title = 0x7f0903f7;
    public static final int tv_gotit = 0x7f0903f8;
    public static final int tv_half_off = 0x7f0903f9;
    public static final int tv_hanyu = 0x7f0903fa;
    public static final int tv_hasake = 0x7f0903fb;
    public static final int tv_input = 0x7f0903fc;
    public static final int tv_jianzhong = 0x7f0903fd;
    public static final int tv_label = 0x7f0903fe;
    public static final int tv_last_call = 0x7f0903ff;
    public static final int tv_malaixiya = 0x7f090400;
    public static final int tv_mengjiala = 0x7f090401;
    public static final int tv_month = 0x7f090402;
    public static final int tv_month_price = 0x7f090403;
    public static final int tv_my_block_list = 0x7f090404;
    public static final int tv_my_block_list_des = 0x7f090405;
    /**
     * tv_name (0x0406) is followed by tv_name2 to tv_name4 (0x0407 to 0x0409); as with iv_add, the
     * bare name sorts first.
     */
    public static final int tv_name = 0x7f090406;
    public static final int tv_name2 = 0x7f090407;
    public static final int tv_name3 = 0x7f090408;
    public static final int tv_name4 = 0x7f090409;
    public static final int tv_no_contact = 0x7f09040a;
    public static final int tv_num = 0x7f09040b;
    public static final int tv_number = 0x7f09040c;
    public static final int tv_one_day = 0x7f09040d;
    public static final int tv_one_month = 0x7f09040e;
    public static final int tv_one_year = 0x7f09040f;
    public static final int tv_per_symbol = 0x7f090410;
    public static final int tv_percent = 0x7f090411;
    public static final int tv_phone = 0x7f090412;
    public static final int tv_phone_calling_time = 0x7f090413;
    public static final int tv_phone_hang_up = 0x7f090414;
    public static final int tv_phone_pick_up = 0x7f090415;
    public static final int tv_phone_type = 0x7f090416;
    public static final int tv_prompt = 0x7f090417;
    public static final int tv_putaoya = 0x7f090418;
    /**
     * Each base name sorts directly before its _des form: tv_recog_num is 0x0419 and
     * tv_recog_num_des is 0x041a, and tv_spam_num and tv_spam_num_des are likewise 0x041d and
     * 0x041e.
     */
    public static final int tv_recog_num = 0x7f090419;
    public static final int tv_recog_num_des = 0x7f09041a;
    public static final int tv_red_point = 0x7f09041b;
    public static final int tv_scan_des = 0x7f09041c;
    public static final int tv_spam_num = 0x7f09041d;
    public static final int tv_spam_num_des = 0x7f09041e;
    public static final int tv_speker_tip = 0x7f09041f;
    public static final int tv_taiyu = 0x7f090420;
    public static final int tv_te = 0x7f090421;
    public static final int tv_tips = 0x7f090422;
    public static final int tv_title = 0x7f090423;
    public static final int tv_tuerqi = 0x7f090424;
    public static final int tv_wuerdu = 0x7f090425;
    public static final int tv_xibanya = 0x7f090426;
    public static final int tv_xibolaiyu = 0x7f090427;
    public static final int tv_xila = 0x7f090428;
    /**
     * tv_year (0x0429) and tv_year_price (0x042a) pair up the same way as tv_month (0x0402) and
     * tv_month_price (0x0403).
     */
    public static final int tv_year = 0x7f090429;
    public static final int tv_year_price = 0x7f09042a;
    public static final int tv_yidali = 0x7f09042b;
    public static final int tv_yindu = 0x7f09042c;
    public static final int tv_yinni = 0x7f09042d;
    public static final int tv_yuenan = 0x7f09042e;
    /**
     * txt_index (0x042f) comes right after tv_yuenan (0x042e) because 'v' sorts below 'x', and it
     * ends the names starting with 't'.
     */
    public static final int txt_index = 0x7f09042f;
    public static final int unchecked = 0x7f090430;
    public static final int uniform = 0x7f090431;
    public static final int unknown = 0x7f090432;
    public static final int unlabeled = 0x7f090433;
    public static final int unreadCountText = 0x7f090434;
    public static final int untilRelease = 0x7f090435;
    public static final int up = 0x7f090436;
    public static final int update_spam_protection = 0x7f090437;
    public static final int update_top_spammers_header = 0x7f090438;
    public static final int update_top_spammers_text = 0x7f090439;
    public static final int useLogo = 0x7f09043a;
    public static final int veiw_tab = 0x7f09043b;
    public static final int version_code = 0x7f09043c;
    public static final int vertical = 0x7f09043d;
    public static final int video_bc = 0x7f09043e;
    /**
     * view (0x043f) comes before view_email (0x0440), while viewpager (0x0445) comes after
     * view_shadows (0x0444) because '_' (0x5F) sorts below 'p' (0x70).
     */
    public static final int view = 0x7f09043f;
    public static final int view_email = 0x7f090440;
    public static final int view_go_pro_throttle = 0x7f090441;
    public static final int view_offset_helper = 0x7f090442;
    public static final int view_pager = 0x7f090443;
    public static final int view_shadows = 0x7f090444;
    public static final int viewpager = 0x7f090445;
    public static final int viewpagertab = 0x7f090446;
    public static final int visible = 0x7f090447;
    public static final int wave = 0x7f090448;
    public static final int when_playing = 0x7f090449;
    public static final int wide = 0x7f09044a;
    public static final int withText = 0x7f09044b;
    public static final int wizardPage = 0x7f09044c;
    public static final int wizard_socialIcon = 0x7f09044d;
    public static final int wizard_socialName = 0x7f09044e;
    public static final int wrap = 0x7f09044f;
    public static final int wrap_content = 0x7f090450;
    public static final int zoom = 0x7f090451;
    /**
     * zuto_ck sits at offset 0x0452, which is 1106, and is the last name in byte order, giving
     * 1107 constants. Each value equals the name's sorted position, so adding a name that sorts
     * earlier would shift this value and every value after the insertion point by one. Any number
     * copied out of this class, into storage or into another compiled class, would then no longer
     * match.
     */
    public static final int zuto_ck = 0x7f090452;
}
