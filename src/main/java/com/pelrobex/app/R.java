package com.pelrobex.app;

public final class R {
    private R() {
    }

    public static final class color {
        public static int colorPrimary = 0x7f060036;
        public static int iconBackground = 0x7f06007e;
        public static int splashscreen_background = 0x7f0603c9;

        private color() {
        }
    }

    public static final class drawable {
        public static int assets_images_aiassistant = 0x7f080077;
        public static int assets_images_csavatar = 0x7f080078;
        public static int assets_images_homeadvantageprice = 0x7f080079;
        public static int assets_images_homeadvantagesource = 0x7f08007a;
        public static int assets_images_homebanner1 = 0x7f08007b;
        public static int assets_images_homebanner2 = 0x7f08007c;
        public static int assets_images_homebanner3 = 0x7f08007d;
        public static int assets_images_homepromobroadcast = 0x7f08007e;
        public static int assets_images_homepromoservice = 0x7f08007f;
        public static int assets_images_icon = 0x7f080080;
        public static int assets_images_liwu_cake = 0x7f080081;
        public static int assets_images_liwu_crown = 0x7f080082;
        public static int assets_images_liwu_diamond = 0x7f080083;
        public static int assets_images_liwu_gift = 0x7f080084;
        public static int assets_images_liwu_heart = 0x7f080085;
        public static int assets_images_liwu_lollipop = 0x7f080086;
        public static int assets_images_liwu_rocket = 0x7f080087;
        public static int assets_images_liwu_rose = 0x7f080088;
        public static int assets_images_liwu_star = 0x7f080089;
        public static int assets_images_liwu_trophy = 0x7f08008a;
        public static int assets_images_loandiscountentry = 0x7f08008b;
        public static int assets_images_storecontact = 0x7f08008c;
        public static int bg_privacy_agree = 0x7f080090;
        public static int bg_privacy_card = 0x7f080091;
        public static int bg_privacy_disagree = 0x7f080092;
        public static int ic_launcher_background = 0x7f080118;
        public static int node_modules_exporouter_assets_arrow_down = 0x7f0801ae;
        public static int node_modules_exporouter_assets_error = 0x7f0801af;
        public static int node_modules_exporouter_assets_file = 0x7f0801b0;
        public static int node_modules_exporouter_assets_forward = 0x7f0801b1;
        public static int node_modules_exporouter_assets_pkg = 0x7f0801b2;
        public static int node_modules_exporouter_assets_sitemap = 0x7f0801b3;
        public static int node_modules_exporouter_assets_unmatched = 0x7f0801b4;
        public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 0x7f0801b5;
        public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 0x7f0801b6;
        public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 0x7f0801b7;
        public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 0x7f0801b8;
        public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 0x7f0801b9;
        public static int rn_edit_text_material = 0x7f0801cb;
        public static int splashscreen_logo = 0x7f0801d3;

        private drawable() {
        }
    }

    public static final class id {
        public static int privacy_agree = 0x7f0a01e6;
        public static int privacy_body = 0x7f0a01e7;
        public static int privacy_disagree = 0x7f0a01e8;
        public static int privacy_refuse = 0x7f0a01e9;
        public static int privacy_scroll = 0x7f0a01ea;
        public static int privacy_title = 0x7f0a01eb;
        public static int protocol_back = 0x7f0a01ee;
        public static int protocol_title = 0x7f0a01ef;
        public static int protocol_web = 0x7f0a01f0;

        private id() {
        }
    }

    public static final class integer {
        public static int react_native_dev_server_port = 0x7f0b0049;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_privacy_splash = 0x7f0d001c;
        public static int activity_protocol_web = 0x7f0d001d;
        public static int dialog_privacy_consent = 0x7f0d0035;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f100000;
        public static int ic_launcher_foreground = 0x7f100001;
        public static int ic_launcher_monochrome = 0x7f100002;
        public static int ic_launcher_round = 0x7f100003;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int keep = 0x7f120000;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign = 0x7f120001;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_entypo = 0x7f120002;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_evilicons = 0x7f120003;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_feather = 0x7f120004;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome = 0x7f120005;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_brands = 0x7f120006;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_regular = 0x7f120007;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_solid = 0x7f120008;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_brands = 0x7f120009;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_regular = 0x7f12000a;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_solid = 0x7f12000b;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontisto = 0x7f12000c;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_foundation = 0x7f12000d;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons = 0x7f12000e;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialcommunityicons = 0x7f12000f;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialicons = 0x7f120010;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_octicons = 0x7f120011;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_simplelineicons = 0x7f120012;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_zocial = 0x7f120013;
        public static int node_modules_expogooglefonts_materialsymbols_100thin_materialsymbols_100thin = 0x7f120014;
        public static int node_modules_expogooglefonts_materialsymbols_200extralight_materialsymbols_200extralight = 0x7f120015;
        public static int node_modules_expogooglefonts_materialsymbols_300light_materialsymbols_300light = 0x7f120016;
        public static int node_modules_expogooglefonts_materialsymbols_400regular_materialsymbols_400regular = 0x7f120017;
        public static int node_modules_expogooglefonts_materialsymbols_500medium_materialsymbols_500medium = 0x7f120018;
        public static int node_modules_expogooglefonts_materialsymbols_600semibold_materialsymbols_600semibold = 0x7f120019;
        public static int node_modules_expogooglefonts_materialsymbols_700bold_materialsymbols_700bold = 0x7f12001a;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f13001f;
        public static int expo_splash_screen_resize_mode = 0x7f1300b5;
        public static int expo_system_ui_user_interface_style = 0x7f1300b6;
        public static int react_native_dev_server_ip = 0x7f130152;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 0x7f14000d;
        public static int Theme_App_SplashScreen = 0x7f14028b;
        public static int Theme_Privacy_Splash = 0x7f1402fc;
        public static int Theme_Protocol_Light = 0x7f1402fd;

        private style() {
        }
    }
}
