package com.base.fufinder;

public final class R {

    public static final class anim {
        public static final int fade_in_and_scale = 2130968576;
        public static final int fade_out_and_scale = 2130968577;
        public static final int slide_in_down = 2130968578;
        public static final int slide_in_up = 2130968579;
        public static final int slide_out_down = 2130968580;
        public static final int slide_out_up = 2130968581;
    }

    public static final class attr {
        public static final int buttonText = 2130771971;
        public static final int buttonTextColor = 2130771972;
        public static final int drawable = 2130771974;
        public static final int innerPicDrawable = 2130771975;
        public static final int marketDrawable = 2130771970;
        public static final int marketText = 2130771968;
        public static final int marketTextColor = 2130771969;
        public static final int pictureMargin = 2130771973;
    }

    public static final class bool {
        public static final int ga_autoActivityTracking = 2131165184;
        public static final int ga_debug = 2131165185;
    }

    public static final class color {
        public static final int bg_app_main = 2131296256;
        public static final int color_background_local_res = 2131296257;
        public static final int color_searched_text = 2131296258;
        public static final int color_separation_line = 2131296259;
        public static final int edittext_hint_text = 2131296260;
        public static final int edittext_text = 2131296261;
        public static final int fg_interaction_button_text = 2131296275;
        public static final int head_search = 2131296263;
        public static final int interaction_button_text_pressed = 2131296266;
        public static final int interaction_button_text_unpressed = 2131296267;
        public static final int item_search_bakground = 2131296264;
        public static final int item_search_separator = 2131296265;
        public static final int list_view_divider = 2131296271;
        public static final int list_view_text = 2131296272;
        public static final int must_update_header = 2131296268;
        public static final int must_update_market_name = 2131296270;
        public static final int must_update_seperation_line = 2131296269;
        public static final int results_seperation_line = 2131296262;
    }

    public static final class dimen {
        public static final int delete_icon = 2131361794;
        public static final int font_size = 2131361796;
        public static final int history_icon = 2131361795;
        public static final int interaction_button_center_margin = 2131361792;
        public static final int interaction_button_text_size = 2131361793;
        public static final int must_update_title_size = 2131361799;
        public static final int search_item_right_margin = 2131361798;
        public static final int search_line_right_margin = 2131361797;
        public static final int widget_margin = 2131361800;
    }

    public static final class drawable {
        public static final int bg_button = 2130837504;
        public static final int bg_button_inverse = 2130837505;
        public static final int bg_results = 2130837507;
        public static final int bg_searchline = 2130837508;
        public static final int bg_selector_history_button = 2130837509;
        public static final int bg_selector_interaction_button = 2130837510;
        public static final int bg_selector_photos_button = 2130837511;
        public static final int bg_selector_search_button = 2130837512;
        public static final int delete = 2130837514;
        public static final int deprecated_item_background = 2130837515;
        public static final int fu_btn_general = 2130837516;
        public static final int fu_results_bg_pressed = 2130837517;
        public static final int fu_results_horizontal_divider = 2130837518;
        public static final int ic_arrow = 2130837519;
        public static final int ic_delete = 2130837520;
        public static final int ic_divider = 2130837521;
        public static final int ic_history = 2130837522;
        public static final int ic_history_inverse = 2130837523;
        public static final int ic_launcher = 2130837524;
        public static final int ic_market_other_markets = 2130837525;
        public static final int ic_market_play = 2130837526;
        public static final int ic_mic = 2130837527;
        public static final int ic_microphone = 2130837528;
        public static final int ic_microphone_pressed = 2130837529;
        public static final int ic_photo = 2130837530;
        public static final int ic_photo_inverse = 2130837531;
        public static final int ic_search = 2130837532;
        public static final int ic_search_inverse = 2130837533;
        public static final int ic_search_widget_ori_portrait = 2130837536;
        public static final int ic_stub = 2130837537;
        public static final int icon = 2130837538;
        public static final int microphone = 2130837539;
        public static final int must_update_vertical_divider = 2130837540;
    }

    public static final class id {
        public static final int activityRoot = 2131492869;
        public static final int bottomView = 2131492874;
        public static final int btn_history = 2131492867;
        public static final int btn_photos = 2131492866;
        public static final int btn_search = 2131492865;
        public static final int btn_text = 2131492868;
        public static final int buttons_wrapper = 2131492885;
        public static final int delete = 2131492891;
        public static final int editTextSearchText = 2131492888;
        public static final int edit_text_wrapper = 2131492887;
        public static final int emptyLV = 2131492871;
        public static final int historyLV = 2131492872;
        public static final int imageButtonSearchText = 2131492896;
        public static final int imageButtonVoiceSearch = 2131492895;
        public static final int imageTextSearch = 2131492893;
        public static final int interact = 2131492886;
        public static final int llSearchBar = 2131492892;
        public static final int llVoiceSearch = 2131492894;
        public static final int marketImage = 2131492876;
        public static final int marketText = 2131492877;
        public static final int microphone = 2131492890;
        public static final int moreDetails = 2131492881;
        public static final int mustUpdateBG = 2131492875;
        public static final int must_update_markets = 2131492880;
        public static final int must_update_play = 2131492879;
        public static final int newUpdate = 2131492878;
        public static final int progressBar = 2131492889;
        public static final int searchBar = 2131492870;
        public static final int searchItem = 2131492883;
        public static final int suggestion = 2131492884;
        public static final int tableRow1 = 2131492864;
        public static final int webLV = 2131492873;
        public static final int webview = 2131492882;
    }

    public static final class integer {
        public static final int ga_dispatchPeriod = 2131230720;
    }

    public static final class layout {
        public static final int fu_bottom_view = 2130903040;
        public static final int fu_interaction_button_view = 2130903041;
        public static final int fu_main = 2130903042;
        public static final int fu_must_update_market_view = 2130903043;
        public static final int fu_must_update_view = 2130903044;
        public static final int fu_must_update_webview = 2130903045;
        public static final int fu_result_item = 2130903046;
        public static final int fu_search_edittext_view = 2130903047;
        public static final int search_appwidget = 2130903048;
    }

    public static final class string {
        public static final int Flurry_Analytics_API_Key = 2131099725;
        public static final int analytics_app_interaction = 2131099682;
        public static final int analytics_app_interaction_app = 2131099684;
        public static final int analytics_app_interaction_widget = 2131099683;
        public static final int analytics_app_name = 2131099673;
        public static final int analytics_history_button_click = 2131099679;
        public static final int analytics_history_searches_results_clear = 2131099681;
        public static final int analytics_history_searches_results_click = 2131099680;
        public static final int analytics_number_of_searches = 2131099674;
        public static final int analytics_results_clearing_search_bar = 2131099688;
        public static final int analytics_voice_recognition = 2131099685;
        public static final int analytics_voice_recognition_inner = 2131099687;
        public static final int analytics_voice_recognition_outer = 2131099686;
        public static final int analytics_web_arrow_click = 2131099677;
        public static final int analytics_web_button_click = 2131099675;
        public static final int analytics_web_results_click = 2131099676;
        public static final int analytics_web_search_key_click = 2131099678;
        public static final int app_name = 2131099649;
        public static final int crash_dialog_comment_prompt = 2131099718;
        public static final int crash_dialog_ok_toast = 2131099719;
        public static final int crash_dialog_text = 2131099717;
        public static final int crash_dialog_title = 2131099716;
        public static final int crash_toast_text = 2131099715;
        public static final int current_version_code = 2131099723;
        public static final int delete = 2131099710;
        public static final int ga_trackingId = 2131099648;
        public static final int google_search_base = 2131099700;
        public static final int google_search_extended = 2131099701;
        public static final int google_search_photos = 2131099703;
        public static final int google_suggest_base = 2131099704;
        public static final int hint_search_string = 2131099692;
        public static final int history = 2131099691;
        public static final int history_hint = 2131099693;
        public static final int image_hint_search_string = 2131099694;
        public static final int images = 2131099690;
        public static final int interaction = 2131099712;
        public static final int is_widget_first_time_activation = 2131099670;
        public static final int keyboard_size = 2131099714;
        public static final int max_num_of_results = 2131099713;
        public static final int microphone = 2131099711;
        public static final int microphone_not_supported = 2131099709;
        public static final int mobi_search = 2131099702;
        public static final int must_update_default_widget_download = 2131099654;
        public static final int must_update_details = 2131099653;
        public static final int must_update_fu_widgets_url = 2131099664;
        public static final int must_update_http_post_url = 2131099658;
        public static final int must_update_is_must = 2131099656;
        public static final int must_update_last_check = 2131099665;
        public static final int must_update_market_fu_widgets = 2131099667;
        public static final int must_update_market_play = 2131099666;
        public static final int must_update_market_play_download = 2131099651;
        public static final int must_update_market_slide_me_download = 2131099652;
        public static final int must_update_new_update = 2131099655;
        public static final int must_update_server_version = 2131099663;
        public static final int must_update_version_check_url = 2131099659;
        public static final int must_update_website = 2131099657;
        public static final int must_update_widget_name = 2131099662;
        public static final int new_verion_from_play = 2131099660;
        public static final int new_version_available = 2131099661;
        public static final int no_history = 2131099695;
        public static final int please_install_a_web_browser = 2131099720;
        public static final int result_all_bold = 2131099708;
        public static final int result_f_bold_s_normal = 2131099706;
        public static final int result_f_bold_s_normal_th_bold = 2131099707;
        public static final int result_f_normal_s_bold = 2131099705;
        public static final int search = 2131099689;
        public static final int show_web_suggestions = 2131099697;
        public static final int show_web_suggestions_summary_disabled = 2131099699;
        public static final int show_web_suggestions_summary_enabled = 2131099698;
        public static final int string_caption_search = 2131099696;
        public static final int timeoutException = 2131099671;
        public static final int upgraded = 2131099722;
        public static final int version_upgraded = 2131099724;
        public static final int was_no_succesful = 2131099672;
        public static final int weekly_activator_last_check = 2131099668;
        public static final int welcome = 2131099721;
        public static final int widget_label = 2131099650;
        public static final int widget_weekly_activation = 2131099669;
    }

    public static final class style {
        public static final int fuEditTextStyle = 2131427331;
        public static final int fuListViewStyle = 2131427330;
        public static final int fuMainActivityView = 2131427329;
        public static final int fuTheme = 2131427328;
    }

    public static final class styleable {
        public static final int[] FuMustUpdateMarketView = {R.attr.marketText, R.attr.marketTextColor, R.attr.marketDrawable};
        public static final int FuMustUpdateMarketView_marketDrawable = 2;
        public static final int FuMustUpdateMarketView_marketText = 0;
        public static final int FuMustUpdateMarketView_marketTextColor = 1;
        public static final int[] InteractionButtonView = {R.attr.buttonText, R.attr.buttonTextColor, R.attr.pictureMargin, R.attr.drawable, R.attr.innerPicDrawable};
        public static final int InteractionButtonView_buttonText = 0;
        public static final int InteractionButtonView_buttonTextColor = 1;
        public static final int InteractionButtonView_drawable = 3;
        public static final int InteractionButtonView_innerPicDrawable = 4;
        public static final int InteractionButtonView_pictureMargin = 2;
    }

    public static final class xml {
        public static final int search_appwidget_info = 2131034112;
    }
}
