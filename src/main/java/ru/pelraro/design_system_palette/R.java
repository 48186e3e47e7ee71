package ru.pelraro.design_system_palette;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int alice_colorBackgroundAccent = 0x7f06003f;

        public static final int alice_colorBackgroundAccentActive = 0x7f060040;

        public static final int alice_colorBackgroundAccentAlternative = 0x7f060041;

        public static final int alice_colorBackgroundAccentAlternativeDisabled = 0x7f060042;

        public static final int alice_colorBackgroundAccentAlternative_night = 0x7f060043;

        public static final int alice_colorBackgroundAccentDisabled = 0x7f060044;

        public static final int alice_colorBackgroundAccent_night = 0x7f060045;

        public static final int alice_colorBrand = 0x7f060046;

        public static final int alice_colorBrand_night = 0x7f060047;

        public static final int alice_colorCheckboxBackground = 0x7f060048;

        public static final int alice_colorCheckboxBackground_night = 0x7f060049;

        public static final int alice_colorHeaderBackgroundAccent = 0x7f06004a;

        public static final int alice_colorHeaderBadge = 0x7f06004b;

        public static final int alice_colorHeaderIconUnread = 0x7f06004c;

        public static final int alice_colorIconAccent = 0x7f06004d;

        public static final int alice_colorIconAccent_night = 0x7f06004e;

        public static final int alice_colorIconUnread = 0x7f06004f;

        public static final int alice_colorIconUnread_night = 0x7f060050;

        public static final int alice_colorSnackbarTextAccent = 0x7f060051;

        public static final int alice_colorSnackbarTextAccent_night = 0x7f060052;

        public static final int alice_colorSplashBackground = 0x7f060053;

        public static final int alice_colorSplashBackground_night = 0x7f060054;

        public static final int alice_colorStrokeAccent = 0x7f060055;

        public static final int alice_colorStrokeAccent_night = 0x7f060056;

        public static final int alice_colorTextAccent = 0x7f060057;

        public static final int alice_colorTextAccent_night = 0x7f060058;

        public static final int alice_colorTextLink = 0x7f060059;

        public static final int alice_colorTextLink_night = 0x7f06005a;

        public static final int fly_colorBackgroundAccent = 0x7f06018e;

        public static final int fly_colorBackgroundAccentActive = 0x7f06018f;

        public static final int fly_colorBackgroundAccentAlternative = 0x7f060190;

        public static final int fly_colorBackgroundAccentAlternativeDisabled = 0x7f060191;

        public static final int fly_colorBackgroundAccentAlternative_night = 0x7f060192;

        public static final int fly_colorBackgroundAccentDisabled = 0x7f060193;

        public static final int fly_colorBackgroundAccent_night = 0x7f060194;

        public static final int fly_colorBrand = 0x7f060195;

        public static final int fly_colorBrand_night = 0x7f060196;

        public static final int fly_colorCheckboxBackground = 0x7f060197;

        public static final int fly_colorCheckboxBackground_night = 0x7f060198;

        public static final int fly_colorHeaderBackgroundAccent = 0x7f060199;

        public static final int fly_colorHeaderBadge = 0x7f06019a;

        public static final int fly_colorHeaderIconUnread = 0x7f06019b;

        public static final int fly_colorIconAccent = 0x7f06019c;

        public static final int fly_colorIconAccent_night = 0x7f06019d;

        public static final int fly_colorIconUnread = 0x7f06019e;

        public static final int fly_colorIconUnread_night = 0x7f06019f;

        public static final int fly_colorSnackbarTextAccent = 0x7f0601a0;

        public static final int fly_colorSnackbarTextAccent_night = 0x7f0601a1;

        public static final int fly_colorSplashBackground = 0x7f0601a2;

        public static final int fly_colorSplashBackground_night = 0x7f0601a3;

        public static final int fly_colorStrokeAccent = 0x7f0601a4;

        public static final int fly_colorStrokeAccent_night = 0x7f0601a5;

        public static final int fly_colorTextAccent = 0x7f0601a6;

        public static final int fly_colorTextAccent_night = 0x7f0601a7;

        public static final int fly_colorTextLink = 0x7f0601a8;

        public static final int fly_colorTextLink_night = 0x7f0601a9;

        public static final int hotmail_colorBackgroundAccent = 0x7f0601c0;

        public static final int hotmail_colorBackgroundAccentActive = 0x7f0601c1;

        public static final int hotmail_colorBackgroundAccentAlternative = 0x7f0601c2;

        public static final int hotmail_colorBackgroundAccentAlternativeDisabled = 0x7f0601c3;

        public static final int hotmail_colorBackgroundAccentAlternative_night = 0x7f0601c4;

        public static final int hotmail_colorBackgroundAccentDisabled = 0x7f0601c5;

        public static final int hotmail_colorBackgroundAccent_night = 0x7f0601c6;

        public static final int hotmail_colorBrand = 0x7f0601c7;

        public static final int hotmail_colorBrand_night = 0x7f0601c8;

        public static final int hotmail_colorCheckboxBackground = 0x7f0601c9;

        public static final int hotmail_colorCheckboxBackground_night = 0x7f0601ca;

        public static final int hotmail_colorHeaderBackgroundAccent = 0x7f0601cb;

        public static final int hotmail_colorHeaderBadge = 0x7f0601cc;

        public static final int hotmail_colorHeaderIconUnread = 0x7f0601cd;

        public static final int hotmail_colorIconAccent = 0x7f0601ce;

        public static final int hotmail_colorIconAccent_night = 0x7f0601cf;

        public static final int hotmail_colorIconUnread = 0x7f0601d0;

        public static final int hotmail_colorIconUnread_night = 0x7f0601d1;

        public static final int hotmail_colorSnackbarTextAccent = 0x7f0601d2;

        public static final int hotmail_colorSnackbarTextAccent_night = 0x7f0601d3;

        public static final int hotmail_colorSplashBackground = 0x7f0601d4;

        public static final int hotmail_colorSplashBackground_night = 0x7f0601d5;

        public static final int hotmail_colorStrokeAccent = 0x7f0601d6;

        public static final int hotmail_colorStrokeAccent_night = 0x7f0601d7;

        public static final int hotmail_colorTextAccent = 0x7f0601d8;

        public static final int hotmail_colorTextAccent_night = 0x7f0601d9;

        public static final int hotmail_colorTextLink = 0x7f0601da;

        public static final int hotmail_colorTextLink_night = 0x7f0601db;

        public static final int italia_colorBackgroundAccent = 0x7f060245;

        public static final int italia_colorBackgroundAccentActive = 0x7f060246;

        public static final int italia_colorBackgroundAccentAlternative = 0x7f060247;

        public static final int italia_colorBackgroundAccentAlternativeDisabled = 0x7f060248;

        public static final int italia_colorBackgroundAccentAlternative_night = 0x7f060249;

        public static final int italia_colorBackgroundAccentDisabled = 0x7f06024a;

        public static final int italia_colorBackgroundAccent_night = 0x7f06024b;

        public static final int italia_colorBackgroundPositive = 0x7f06024c;

        public static final int italia_colorBackgroundPositive_night = 0x7f06024d;

        public static final int italia_colorBrand = 0x7f06024e;

        public static final int italia_colorBrand_night = 0x7f06024f;

        public static final int italia_colorCheckboxBackground = 0x7f060250;

        public static final int italia_colorCheckboxBackground_night = 0x7f060251;

        public static final int italia_colorHeaderBackground = 0x7f060252;

        public static final int italia_colorHeaderBackgroundAccent = 0x7f060253;

        public static final int italia_colorHeaderBackgroundAccent_night = 0x7f060254;

        public static final int italia_colorHeaderBackground_night = 0x7f060255;

        public static final int italia_colorHeaderBadge = 0x7f060256;

        public static final int italia_colorHeaderBadge_night = 0x7f060257;

        public static final int italia_colorHeaderIconPrimary = 0x7f060258;

        public static final int italia_colorHeaderIconPrimary_night = 0x7f060259;

        public static final int italia_colorHeaderIconUnread = 0x7f06025a;

        public static final int italia_colorHeaderIconUnread_night = 0x7f06025b;

        public static final int italia_colorHeaderTextPrimary = 0x7f06025c;

        public static final int italia_colorHeaderTextPrimary_night = 0x7f06025d;

        public static final int italia_colorHeaderTextSecondary = 0x7f06025e;

        public static final int italia_colorHeaderTextSecondary_night = 0x7f06025f;

        public static final int italia_colorIconAccent = 0x7f060260;

        public static final int italia_colorIconAccent_night = 0x7f060261;

        public static final int italia_colorIconPositive = 0x7f060262;

        public static final int italia_colorIconPositive_night = 0x7f060263;

        public static final int italia_colorIconUnread = 0x7f060264;

        public static final int italia_colorIconUnread_night = 0x7f060265;

        public static final int italia_colorSnackbarTextAccent = 0x7f060266;

        public static final int italia_colorSnackbarTextAccent_night = 0x7f060267;

        public static final int italia_colorSplashBackground = 0x7f060268;

        public static final int italia_colorSplashBackground_night = 0x7f060269;

        public static final int italia_colorStrokeAccent = 0x7f06026a;

        public static final int italia_colorStrokeAccent_night = 0x7f06026b;

        public static final int italia_colorStrokePositive = 0x7f06026c;

        public static final int italia_colorStrokePositive_night = 0x7f06026d;

        public static final int italia_colorTextAccent = 0x7f06026e;

        public static final int italia_colorTextAccent_night = 0x7f06026f;

        public static final int italia_colorTextLink = 0x7f060270;

        public static final int italia_colorTextLink_night = 0x7f060271;

        public static final int italia_colorTextPositive = 0x7f060272;

        public static final int italia_colorTextPositive_night = 0x7f060273;

        public static final int litemail_colorAccentSecondary = 0x7f06029f;

        public static final int litemail_colorAccentSecondary_night = 0x7f0602a0;

        public static final int litemail_colorBackgroundAccent = 0x7f0602a1;

        public static final int litemail_colorBackgroundAccentActive = 0x7f0602a2;

        public static final int litemail_colorBackgroundAccentAlternative = 0x7f0602a3;

        public static final int litemail_colorBackgroundAccentAlternativeDisabled = 0x7f0602a4;

        public static final int litemail_colorBackgroundAccentAlternative_night = 0x7f0602a5;

        public static final int litemail_colorBackgroundAccentDisabled = 0x7f0602a6;

        public static final int litemail_colorBackgroundAccent_night = 0x7f0602a7;

        public static final int litemail_colorBrand = 0x7f0602a8;

        public static final int litemail_colorBrand_night = 0x7f0602a9;

        public static final int litemail_colorCheckboxBackground = 0x7f0602aa;

        public static final int litemail_colorCheckboxBackground_night = 0x7f0602ab;

        public static final int litemail_colorHeaderBackgroundAccent = 0x7f0602ac;

        public static final int litemail_colorHeaderBadge = 0x7f0602ad;

        public static final int litemail_colorHeaderIconUnread = 0x7f0602ae;

        public static final int litemail_colorIconAccent = 0x7f0602af;

        public static final int litemail_colorIconAccent_night = 0x7f0602b0;

        public static final int litemail_colorIconFavorite = 0x7f0602b1;

        public static final int litemail_colorIconFavorite_night = 0x7f0602b2;

        public static final int litemail_colorIconNegative = 0x7f0602b3;

        public static final int litemail_colorIconNegative_night = 0x7f0602b4;

        public static final int litemail_colorIconUnread = 0x7f0602b5;

        public static final int litemail_colorIconUnread_night = 0x7f0602b6;

        public static final int litemail_colorSnackbarTextAccent = 0x7f0602b7;

        public static final int litemail_colorSnackbarTextAccent_night = 0x7f0602b8;

        public static final int litemail_colorSplashBackground = 0x7f0602b9;

        public static final int litemail_colorSplashBackground_night = 0x7f0602ba;

        public static final int litemail_colorStrokeAccent = 0x7f0602bb;

        public static final int litemail_colorStrokeAccent_night = 0x7f0602bc;

        public static final int litemail_colorStrokeNegative = 0x7f0602bd;

        public static final int litemail_colorStrokeNegative_night = 0x7f0602be;

        public static final int litemail_colorTextAccent = 0x7f0602bf;

        public static final int litemail_colorTextAccent_night = 0x7f0602c0;

        public static final int litemail_colorTextLink = 0x7f0602c1;

        public static final int litemail_colorTextLink_night = 0x7f0602c2;

        public static final int litemail_colorTextNegative = 0x7f0602c3;

        public static final int litemail_colorTextNegative_night = 0x7f0602c4;

        public static final int mail_colorActionMenuBackground = 0x7f060469;

        public static final int mail_colorActionMenuBackground_night = 0x7f06046a;

        public static final int mail_colorBackgroundAccent = 0x7f06046b;

        public static final int mail_colorBackgroundAccentActive = 0x7f06046c;

        public static final int mail_colorBackgroundAccentActive_night = 0x7f06046d;

        public static final int mail_colorBackgroundAccentAlternative = 0x7f06046e;

        public static final int mail_colorBackgroundAccentAlternativeDisabled = 0x7f06046f;

        public static final int mail_colorBackgroundAccentAlternativeDisabled_night = 0x7f060470;

        public static final int mail_colorBackgroundAccentAlternative_night = 0x7f060471;

        public static final int mail_colorBackgroundAccentDisabled = 0x7f060472;

        public static final int mail_colorBackgroundAccentDisabled_night = 0x7f060473;

        public static final int mail_colorBackgroundAccentGradientEnd = 0x7f060474;

        public static final int mail_colorBackgroundAccentGradientEnd_night = 0x7f060475;

        public static final int mail_colorBackgroundAccentGradientStart = 0x7f060476;

        public static final int mail_colorBackgroundAccentGradientStart_night = 0x7f060477;

        public static final int mail_colorBackgroundAccent_night = 0x7f060478;

        public static final int mail_colorBackgroundAccept = 0x7f060479;

        public static final int mail_colorBackgroundAccept_night = 0x7f06047a;

        public static final int mail_colorBackgroundContent = 0x7f06047b;

        public static final int mail_colorBackgroundContent_night = 0x7f06047c;

        public static final int mail_colorBackgroundContrast = 0x7f06047d;

        public static final int mail_colorBackgroundContrast_night = 0x7f06047e;

        public static final int mail_colorBackgroundDecline = 0x7f06047f;

        public static final int mail_colorBackgroundDecline_night = 0x7f060480;

        public static final int mail_colorBackgroundMaybe = 0x7f060481;

        public static final int mail_colorBackgroundMaybe_night = 0x7f060482;

        public static final int mail_colorBackgroundModal = 0x7f060483;

        public static final int mail_colorBackgroundModal_night = 0x7f060484;

        public static final int mail_colorBackgroundNegative = 0x7f060485;

        public static final int mail_colorBackgroundNegativeGradientEnd = 0x7f060486;

        public static final int mail_colorBackgroundNegativeGradientEnd_night = 0x7f060487;

        public static final int mail_colorBackgroundNegativeGradientStart = 0x7f060488;

        public static final int mail_colorBackgroundNegativeGradientStart_night = 0x7f060489;

        public static final int mail_colorBackgroundNegativeSecondary = 0x7f06048a;

        public static final int mail_colorBackgroundNegativeSecondary_night = 0x7f06048b;

        public static final int mail_colorBackgroundNegativeTintAlpha = 0x7f06048c;

        public static final int mail_colorBackgroundNegativeTintAlpha_night = 0x7f06048d;

        public static final int mail_colorBackgroundNegative_night = 0x7f06048e;

        public static final int mail_colorBackgroundPositive = 0x7f06048f;

        public static final int mail_colorBackgroundPositive_night = 0x7f060490;

        public static final int mail_colorBackgroundSecondary = 0x7f060491;

        public static final int mail_colorBackgroundSecondaryActive = 0x7f060492;

        public static final int mail_colorBackgroundSecondaryActive_night = 0x7f060493;

        public static final int mail_colorBackgroundSecondaryAlpha = 0x7f060494;

        public static final int mail_colorBackgroundSecondaryAlpha_night = 0x7f060495;

        public static final int mail_colorBackgroundSecondary_night = 0x7f060496;

        public static final int mail_colorBackgroundTertiary = 0x7f060497;

        public static final int mail_colorBackgroundTertiaryAlpha = 0x7f060498;

        public static final int mail_colorBackgroundTertiaryAlpha_night = 0x7f060499;

        public static final int mail_colorBackgroundTertiary_night = 0x7f06049a;

        public static final int mail_colorBackgroundWarning = 0x7f06049b;

        public static final int mail_colorBackgroundWarning_night = 0x7f06049c;

        public static final int mail_colorBrand = 0x7f06049d;

        public static final int mail_colorBrand_night = 0x7f06049e;

        public static final int mail_colorButtonBackgroundAccentContrast = 0x7f06049f;

        public static final int mail_colorButtonBackgroundAccentContrast_night = 0x7f0604a0;

        public static final int mail_colorButtonBackgroundAccept = 0x7f0604a1;

        public static final int mail_colorButtonBackgroundAccept_night = 0x7f0604a2;

        public static final int mail_colorButtonBackgroundContrastAlpha = 0x7f0604a3;

        public static final int mail_colorButtonBackgroundContrastAlpha_night = 0x7f0604a4;

        public static final int mail_colorButtonBackgroundDecline = 0x7f0604a5;

        public static final int mail_colorButtonBackgroundDecline_night = 0x7f0604a6;

        public static final int mail_colorButtonTextAccentContrast = 0x7f0604a7;

        public static final int mail_colorButtonTextAccentContrast_night = 0x7f0604a8;

        public static final int mail_colorButtonTextAccept = 0x7f0604a9;

        public static final int mail_colorButtonTextAccept_night = 0x7f0604aa;

        public static final int mail_colorButtonTextDecline = 0x7f0604ab;

        public static final int mail_colorButtonTextDecline_night = 0x7f0604ac;

        public static final int mail_colorCallActionsBackground = 0x7f0604ad;

        public static final int mail_colorCallActionsBackground_night = 0x7f0604ae;

        public static final int mail_colorCallActiveActionsBackground = 0x7f0604af;

        public static final int mail_colorCallActiveActionsBackground_night = 0x7f0604b0;

        public static final int mail_colorCallBackground = 0x7f0604b1;

        public static final int mail_colorCallBackground_night = 0x7f0604b2;

        public static final int mail_colorCheckboxBackground = 0x7f0604b3;

        public static final int mail_colorCheckboxBackground_night = 0x7f0604b4;

        public static final int mail_colorCheckboxBorder = 0x7f0604b5;

        public static final int mail_colorCheckboxBorder_night = 0x7f0604b6;

        public static final int mail_colorEventActionsBackground = 0x7f0604b7;

        public static final int mail_colorEventActionsBackground_night = 0x7f0604b8;

        public static final int mail_colorEventActiveActionsBackground = 0x7f0604b9;

        public static final int mail_colorEventActiveActionsBackground_night = 0x7f0604ba;

        public static final int mail_colorFieldBorder = 0x7f0604bb;

        public static final int mail_colorFieldBorderAlpha = 0x7f0604bc;

        public static final int mail_colorFieldBorderAlpha_night = 0x7f0604bd;

        public static final int mail_colorFieldBorder_night = 0x7f0604be;

        public static final int mail_colorFloatingButtonOverlayAlpha = 0x7f0604bf;

        public static final int mail_colorFloatingButtonOverlayAlpha_night = 0x7f0604c0;

        public static final int mail_colorHeaderBackground = 0x7f0604c1;

        public static final int mail_colorHeaderBackgroundAccent = 0x7f0604c2;

        public static final int mail_colorHeaderBackgroundAccent_night = 0x7f0604c3;

        public static final int mail_colorHeaderBackgroundSecondary = 0x7f0604c4;

        public static final int mail_colorHeaderBackgroundSecondary_night = 0x7f0604c5;

        public static final int mail_colorHeaderBackground_night = 0x7f0604c6;

        public static final int mail_colorHeaderBadge = 0x7f0604c7;

        public static final int mail_colorHeaderBadge_night = 0x7f0604c8;

        public static final int mail_colorHeaderIconPrimary = 0x7f0604c9;

        public static final int mail_colorHeaderIconPrimary_night = 0x7f0604ca;

        public static final int mail_colorHeaderIconUnread = 0x7f0604cb;

        public static final int mail_colorHeaderIconUnread_night = 0x7f0604cc;

        public static final int mail_colorHeaderTextPrimary = 0x7f0604cd;

        public static final int mail_colorHeaderTextPrimary_night = 0x7f0604ce;

        public static final int mail_colorHeaderTextSecondary = 0x7f0604cf;

        public static final int mail_colorHeaderTextSecondary_night = 0x7f0604d0;

        public static final int mail_colorHeaderThemedBackgroundAccent = 0x7f0604d1;

        public static final int mail_colorHeaderThemedBackgroundAccent_night = 0x7f0604d2;

        public static final int mail_colorHeaderThemedIcon = 0x7f0604d3;

        public static final int mail_colorHeaderThemedIconAccent = 0x7f0604d4;

        public static final int mail_colorHeaderThemedIconAccent_night = 0x7f0604d5;

        public static final int mail_colorHeaderThemedIconPrimary = 0x7f0604d6;

        public static final int mail_colorHeaderThemedIconPrimary_night = 0x7f0604d7;

        public static final int mail_colorHeaderThemedIcon_night = 0x7f0604d8;

        public static final int mail_colorHeaderThemedTextPrimary = 0x7f0604d9;

        public static final int mail_colorHeaderThemedTextPrimary_night = 0x7f0604da;

        public static final int mail_colorHeaderThemedTextSecondary = 0x7f0604db;

        public static final int mail_colorHeaderThemedTextSecondary_night = 0x7f0604dc;

        public static final int mail_colorIconAccent = 0x7f0604dd;

        public static final int mail_colorIconAccent_night = 0x7f0604de;

        public static final int mail_colorIconContrast = 0x7f0604df;

        public static final int mail_colorIconContrastDisabled = 0x7f0604e0;

        public static final int mail_colorIconContrastDisabled_night = 0x7f0604e1;

        public static final int mail_colorIconContrast_night = 0x7f0604e2;

        public static final int mail_colorIconEvents = 0x7f0604e3;

        public static final int mail_colorIconEvents_night = 0x7f0604e4;

        public static final int mail_colorIconFavorite = 0x7f0604e5;

        public static final int mail_colorIconFavorite_night = 0x7f0604e6;

        public static final int mail_colorIconFees = 0x7f0604e7;

        public static final int mail_colorIconFees_night = 0x7f0604e8;

        public static final int mail_colorIconFinance = 0x7f0604e9;

        public static final int mail_colorIconFinance_night = 0x7f0604ea;

        public static final int mail_colorIconMailings = 0x7f0604eb;

        public static final int mail_colorIconMailings_night = 0x7f0604ec;

        public static final int mail_colorIconMedium = 0x7f0604ed;

        public static final int mail_colorIconMediumAlpha = 0x7f0604ee;

        public static final int mail_colorIconMediumAlpha_night = 0x7f0604ef;

        public static final int mail_colorIconMedium_night = 0x7f0604f0;

        public static final int mail_colorIconNegative = 0x7f0604f1;

        public static final int mail_colorIconNegativeActive = 0x7f0604f2;

        public static final int mail_colorIconNegativeActive_night = 0x7f0604f3;

        public static final int mail_colorIconNegative_night = 0x7f0604f4;

        public static final int mail_colorIconNews = 0x7f0604f5;

        public static final int mail_colorIconNews_night = 0x7f0604f6;

        public static final int mail_colorIconOrder = 0x7f0604f7;

        public static final int mail_colorIconOrderAlpha = 0x7f0604f8;

        public static final int mail_colorIconOrderAlpha_night = 0x7f0604f9;

        public static final int mail_colorIconOrder_night = 0x7f0604fa;

        public static final int mail_colorIconPersonalOrders = 0x7f0604fb;

        public static final int mail_colorIconPersonalTravels = 0x7f0604fc;

        public static final int mail_colorIconPositive = 0x7f0604fd;

        public static final int mail_colorIconPositive_night = 0x7f0604fe;

        public static final int mail_colorIconPrimary = 0x7f0604ff;

        public static final int mail_colorIconPrimaryActive = 0x7f060500;

        public static final int mail_colorIconPrimaryActive_night = 0x7f060501;

        public static final int mail_colorIconPrimaryDisabled = 0x7f060502;

        public static final int mail_colorIconPrimaryDisabled_night = 0x7f060503;

        public static final int mail_colorIconPrimary_night = 0x7f060504;

        public static final int mail_colorIconReceipt = 0x7f060505;

        public static final int mail_colorIconRegistration = 0x7f060506;

        public static final int mail_colorIconRegistration_night = 0x7f060507;

        public static final int mail_colorIconSchool = 0x7f060508;

        public static final int mail_colorIconSecondary = 0x7f060509;

        public static final int mail_colorIconSecondaryAlpha = 0x7f06050a;

        public static final int mail_colorIconSecondaryAlpha_night = 0x7f06050b;

        public static final int mail_colorIconSecondaryDisabled = 0x7f06050c;

        public static final int mail_colorIconSecondaryDisabled_night = 0x7f06050d;

        public static final int mail_colorIconSecondary_night = 0x7f06050e;

        public static final int mail_colorIconSocial = 0x7f06050f;

        public static final int mail_colorIconSocial_night = 0x7f060510;

        public static final int mail_colorIconTertiary = 0x7f060511;

        public static final int mail_colorIconTertiaryAlpha = 0x7f060512;

        public static final int mail_colorIconTertiaryAlpha_night = 0x7f060513;

        public static final int mail_colorIconTertiary_night = 0x7f060514;

        public static final int mail_colorIconToMyself = 0x7f060515;

        public static final int mail_colorIconToMyself_night = 0x7f060516;

        public static final int mail_colorIconTravel = 0x7f060517;

        public static final int mail_colorIconTravel_night = 0x7f060518;

        public static final int mail_colorIconUnread = 0x7f060519;

        public static final int mail_colorIconUnread_night = 0x7f06051a;

        public static final int mail_colorImageBorderAlpha = 0x7f06051b;

        public static final int mail_colorImageBorderAlpha_night = 0x7f06051c;

        public static final int mail_colorLetterActionsBackground = 0x7f06051d;

        public static final int mail_colorLetterActionsBackground_night = 0x7f06051e;

        public static final int mail_colorLetterActiveActionsBackground = 0x7f06051f;

        public static final int mail_colorLetterActiveActionsBackground_night = 0x7f060520;

        public static final int mail_colorNotesActionsBackground = 0x7f060521;

        public static final int mail_colorNotesActionsBackground_night = 0x7f060522;

        public static final int mail_colorNotesActiveActionsBackground = 0x7f060523;

        public static final int mail_colorNotesActiveActionsBackground_night = 0x7f060524;

        public static final int mail_colorOverlayPrimary = 0x7f060525;

        public static final int mail_colorOverlayPrimary_night = 0x7f060526;

        public static final int mail_colorOverlaySecondaryAlpha = 0x7f060527;

        public static final int mail_colorOverlaySecondaryAlpha_night = 0x7f060528;

        public static final int mail_colorPromoBackground = 0x7f060529;

        public static final int mail_colorPromoBackground_night = 0x7f06052a;

        public static final int mail_colorPromoButtonBackground = 0x7f06052b;

        public static final int mail_colorPromoButtonBackground_night = 0x7f06052c;

        public static final int mail_colorPurpleAccentThemed = 0x7f06052d;

        public static final int mail_colorPurpleAccentThemed_night = 0x7f06052e;

        public static final int mail_colorSeparatorContrastAlpha = 0x7f06052f;

        public static final int mail_colorSeparatorContrastAlpha_night = 0x7f060530;

        public static final int mail_colorSeparatorPrimary = 0x7f060531;

        public static final int mail_colorSeparatorPrimaryAlpha = 0x7f060532;

        public static final int mail_colorSeparatorPrimaryAlpha_night = 0x7f060533;

        public static final int mail_colorSeparatorPrimary_night = 0x7f060534;

        public static final int mail_colorSeparatorSecondary = 0x7f060535;

        public static final int mail_colorSeparatorSecondary_night = 0x7f060536;

        public static final int mail_colorSettingsAddressBook = 0x7f060537;

        public static final int mail_colorSettingsAddressBookBackgroundAlpha = 0x7f060538;

        public static final int mail_colorSettingsApplication = 0x7f060539;

        public static final int mail_colorSettingsApplicationBackgroundAlpha = 0x7f06053a;

        public static final int mail_colorSettingsCalendar = 0x7f06053b;

        public static final int mail_colorSettingsCalendarBackgroundAlpha = 0x7f06053c;

        public static final int mail_colorSettingsCloud = 0x7f06053d;

        public static final int mail_colorSettingsCloudBackgroundAlpha = 0x7f06053e;

        public static final int mail_colorSettingsCovid = 0x7f06053f;

        public static final int mail_colorSettingsCovidBackgroundAlpha = 0x7f060540;

        public static final int mail_colorSettingsDefaultBackgroundAlpha_night = 0x7f060541;

        public static final int mail_colorSettingsDevelopers = 0x7f060542;

        public static final int mail_colorSettingsDevelopersBackgroundAlpha = 0x7f060543;

        public static final int mail_colorSettingsDevelopers_night = 0x7f060544;

        public static final int mail_colorSettingsFines = 0x7f060545;

        public static final int mail_colorSettingsFinesBackgroundAlpha = 0x7f060546;

        public static final int mail_colorSettingsIconPortal = 0x7f060547;

        public static final int mail_colorSettingsIconPortal_night = 0x7f060548;

        public static final int mail_colorSettingsInfo = 0x7f060549;

        public static final int mail_colorSettingsInfoBackgroundAlpha = 0x7f06054a;

        public static final int mail_colorSettingsMail = 0x7f06054b;

        public static final int mail_colorSettingsMailBackgroundAlpha = 0x7f06054c;

        public static final int mail_colorSettingsPay = 0x7f06054d;

        public static final int mail_colorSettingsPayBackgroundAlpha = 0x7f06054e;

        public static final int mail_colorSettingsPersonalData = 0x7f06054f;

        public static final int mail_colorSettingsPersonalDataBackgroundAlpha = 0x7f060550;

        public static final int mail_colorSettingsPortal = 0x7f060551;

        public static final int mail_colorSettingsPortalBackgroundAlpha = 0x7f060552;

        public static final int mail_colorSettingsSecurity = 0x7f060553;

        public static final int mail_colorSettingsSecurityBackgroundAlpha = 0x7f060554;

        public static final int mail_colorSettingsSecurity_night = 0x7f060555;

        public static final int mail_colorSettingsSubscriptions = 0x7f060556;

        public static final int mail_colorSettingsSubscriptionsBackgroundAlpha = 0x7f060557;

        public static final int mail_colorSettingsTasks = 0x7f060558;

        public static final int mail_colorSettingsTasksBackgroundAlpha = 0x7f060559;

        public static final int mail_colorSettingsVideoCall = 0x7f06055a;

        public static final int mail_colorSettingsVideoCallBackgroundAlpha = 0x7f06055b;

        public static final int mail_colorSettingsView = 0x7f06055c;

        public static final int mail_colorSettingsViewBackgroundAlpha = 0x7f06055d;

        public static final int mail_colorSnackbarBackground = 0x7f06055e;

        public static final int mail_colorSnackbarBackground_night = 0x7f06055f;

        public static final int mail_colorSnackbarButtonBackground = 0x7f060560;

        public static final int mail_colorSnackbarButtonBackground_night = 0x7f060561;

        public static final int mail_colorSnackbarTextAccent = 0x7f060562;

        public static final int mail_colorSnackbarTextAccent_night = 0x7f060563;

        public static final int mail_colorSplashBackground = 0x7f060564;

        public static final int mail_colorSplashBackground_night = 0x7f060565;

        public static final int mail_colorStrokeAccent = 0x7f060566;

        public static final int mail_colorStrokeAccent_night = 0x7f060567;

        public static final int mail_colorStrokeContrast = 0x7f060568;

        public static final int mail_colorStrokeContrastAlpha = 0x7f060569;

        public static final int mail_colorStrokeContrastAlpha_night = 0x7f06056a;

        public static final int mail_colorStrokeContrast_night = 0x7f06056b;

        public static final int mail_colorStrokeNegative = 0x7f06056c;

        public static final int mail_colorStrokeNegative_night = 0x7f06056d;

        public static final int mail_colorStrokePositive = 0x7f06056e;

        public static final int mail_colorStrokePositive_night = 0x7f06056f;

        public static final int mail_colorTextAccent = 0x7f060570;

        public static final int mail_colorTextAccent_night = 0x7f060571;

        public static final int mail_colorTextAccept = 0x7f060572;

        public static final int mail_colorTextAccept_night = 0x7f060573;

        public static final int mail_colorTextContrast = 0x7f060574;

        public static final int mail_colorTextContrast_night = 0x7f060575;

        public static final int mail_colorTextDecline = 0x7f060576;

        public static final int mail_colorTextDecline_night = 0x7f060577;

        public static final int mail_colorTextLink = 0x7f060578;

        public static final int mail_colorTextLink_night = 0x7f060579;

        public static final int mail_colorTextNegative = 0x7f06057a;

        public static final int mail_colorTextNegative_night = 0x7f06057b;

        public static final int mail_colorTextPositive = 0x7f06057c;

        public static final int mail_colorTextPositive_night = 0x7f06057d;

        public static final int mail_colorTextPrimary = 0x7f06057e;

        public static final int mail_colorTextPrimary_night = 0x7f06057f;

        public static final int mail_colorTextSecondary = 0x7f060580;

        public static final int mail_colorTextSecondaryAlpha = 0x7f060581;

        public static final int mail_colorTextSecondaryAlpha_night = 0x7f060582;

        public static final int mail_colorTextSecondaryContrast = 0x7f060583;

        public static final int mail_colorTextSecondaryContrast_night = 0x7f060584;

        public static final int mail_colorTextSecondary_night = 0x7f060585;

        public static final int mail_colorTextSubhead = 0x7f060586;

        public static final int mail_colorTextSubhead_night = 0x7f060587;

        public static final int mail_colorTextTertiary = 0x7f060588;

        public static final int mail_colorTextTertiary_night = 0x7f060589;

        public static final int mail_colorTextUnread = 0x7f06058a;

        public static final int mail_colorTextUnread_night = 0x7f06058b;

        public static final int mail_colorToolbarBackground = 0x7f06058c;

        public static final int mail_colorToolbarBackground_night = 0x7f06058d;

        public static final int mail_color_authorizationGmailBackgroundGradientEnd = 0x7f06058e;

        public static final int mail_color_authorizationGmailBackgroundGradientEnd_night = 0x7f06058f;

        public static final int mail_color_authorizationGmailBackgroundGradientMiddle = 0x7f060590;

        public static final int mail_color_authorizationGmailBackgroundGradientMiddle_night = 0x7f060591;

        public static final int mail_color_authorizationGmailBackgroundGradientStart = 0x7f060592;

        public static final int mail_color_authorizationGmailBackgroundGradientStart_night = 0x7f060593;

        public static final int mail_color_authorizationMailBackgroundGradientEnd = 0x7f060594;

        public static final int mail_color_authorizationMailBackgroundGradientEnd_night = 0x7f060595;

        public static final int mail_color_authorizationMailBackgroundGradientMiddle = 0x7f060596;

        public static final int mail_color_authorizationMailBackgroundGradientMiddle_night = 0x7f060597;

        public static final int mail_color_authorizationMailBackgroundGradientStart = 0x7f060598;

        public static final int mail_color_authorizationMailBackgroundGradientStart_night = 0x7f060599;

        public static final int mail_color_authorizationOutlookBackgroundGradientEnd = 0x7f06059a;

        public static final int mail_color_authorizationOutlookBackgroundGradientEnd_night = 0x7f06059b;

        public static final int mail_color_authorizationOutlookBackgroundGradientMiddle = 0x7f06059c;

        public static final int mail_color_authorizationOutlookBackgroundGradientMiddle_night = 0x7f06059d;

        public static final int mail_color_authorizationOutlookBackgroundGradientStart = 0x7f06059e;

        public static final int mail_color_authorizationOutlookBackgroundGradientStart_night = 0x7f06059f;

        public static final int mail_color_authorizationYahooBackgroundGradientEnd = 0x7f0605a0;

        public static final int mail_color_authorizationYahooBackgroundGradientEnd_night = 0x7f0605a1;

        public static final int mail_color_authorizationYahooBackgroundGradientMiddle = 0x7f0605a2;

        public static final int mail_color_authorizationYahooBackgroundGradientMiddle_night = 0x7f0605a3;

        public static final int mail_color_authorizationYahooBackgroundGradientStart = 0x7f0605a4;

        public static final int mail_color_authorizationYahooBackgroundGradientStart_night = 0x7f0605a5;

        public static final int mail_color_authorizationYandexBackgroundGradientEnd = 0x7f0605a6;

        public static final int mail_color_authorizationYandexBackgroundGradientEnd_night = 0x7f0605a7;

        public static final int mail_color_authorizationYandexBackgroundGradientMiddle = 0x7f0605a8;

        public static final int mail_color_authorizationYandexBackgroundGradientMiddle_night = 0x7f0605a9;

        public static final int mail_color_authorizationYandexBackgroundGradientStart = 0x7f0605aa;

        public static final int mail_color_authorizationYandexBackgroundGradientStart_night = 0x7f0605ab;

        public static final int mail_color_sweet_blue_background = 0x7f0605ac;

        public static final int mail_color_sweet_blue_background_night = 0x7f0605ad;

        public static final int mail_color_sweet_green_background = 0x7f0605ae;

        public static final int mail_color_sweet_green_background_night = 0x7f0605af;

        public static final int mail_color_sweet_purple_background = 0x7f0605b0;

        public static final int mail_color_sweet_purple_background_night = 0x7f0605b1;

        public static final int mail_color_tag_custom = 0x7f0605b2;

        public static final int mail_color_tag_custom_night = 0x7f0605b3;

        public static final int mail_color_tag_custom_text = 0x7f0605b4;

        public static final int mail_color_tag_custom_text_night = 0x7f0605b5;

        public static final int mail_color_tag_documents = 0x7f0605b6;

        public static final int mail_color_tag_documents_night = 0x7f0605b7;

        public static final int mail_color_tag_documents_text = 0x7f0605b8;

        public static final int mail_color_tag_documents_text_night = 0x7f0605b9;

        public static final int mail_color_tag_important = 0x7f0605ba;

        public static final int mail_color_tag_important_night = 0x7f0605bb;

        public static final int mail_color_tag_important_text = 0x7f0605bc;

        public static final int mail_color_tag_important_text_night = 0x7f0605bd;

        public static final int mail_color_tag_needs_reply = 0x7f0605be;

        public static final int mail_color_tag_needs_reply_night = 0x7f0605bf;

        public static final int mail_color_tag_needs_reply_text = 0x7f0605c0;

        public static final int mail_color_tag_needs_reply_text_night = 0x7f0605c1;

        public static final int mail_color_tag_personal = 0x7f0605c2;

        public static final int mail_color_tag_personal_night = 0x7f0605c3;

        public static final int mail_color_tag_personal_text = 0x7f0605c4;

        public static final int mail_color_tag_personal_text_night = 0x7f0605c5;

        public static final int mail_color_tag_urgent = 0x7f0605c6;

        public static final int mail_color_tag_urgent_night = 0x7f0605c7;

        public static final int mail_color_tag_urgent_text = 0x7f0605c8;

        public static final int mail_color_tag_urgent_text_night = 0x7f0605c9;

        public static final int mail_rippleColorContrast = 0x7f0605cb;

        public static final int mail_rippleColorContrast_night = 0x7f0605cc;

        public static final int mycom_colorAccentSecondary = 0x7f0606bc;

        public static final int mycom_colorAccentSecondary_night = 0x7f0606bd;

        public static final int mycom_colorBackgroundAccent = 0x7f0606be;

        public static final int mycom_colorBackgroundAccentActive = 0x7f0606bf;

        public static final int mycom_colorBackgroundAccentAlternative = 0x7f0606c0;

        public static final int mycom_colorBackgroundAccentAlternativeDisabled = 0x7f0606c1;

        public static final int mycom_colorBackgroundAccentAlternative_night = 0x7f0606c2;

        public static final int mycom_colorBackgroundAccentDisabled = 0x7f0606c3;

        public static final int mycom_colorBackgroundAccent_night = 0x7f0606c4;

        public static final int mycom_colorBackgroundNegative = 0x7f0606c5;

        public static final int mycom_colorBrand = 0x7f0606c6;

        public static final int mycom_colorBrand_night = 0x7f0606c7;

        public static final int mycom_colorCheckboxBackground = 0x7f0606c8;

        public static final int mycom_colorCheckboxBackground_night = 0x7f0606c9;

        public static final int mycom_colorHeaderBackgroundAccent = 0x7f0606ca;

        public static final int mycom_colorHeaderBadge = 0x7f0606cb;

        public static final int mycom_colorHeaderIconUnread = 0x7f0606cc;

        public static final int mycom_colorIconAccent = 0x7f0606cd;

        public static final int mycom_colorIconAccent_night = 0x7f0606ce;

        public static final int mycom_colorIconFavorite = 0x7f0606cf;

        public static final int mycom_colorIconFavorite_night = 0x7f0606d0;

        public static final int mycom_colorIconNegative = 0x7f0606d1;

        public static final int mycom_colorIconNegative_night = 0x7f0606d2;

        public static final int mycom_colorIconUnread = 0x7f0606d3;

        public static final int mycom_colorIconUnread_night = 0x7f0606d4;

        public static final int mycom_colorSnackbarTextAccent = 0x7f0606d5;

        public static final int mycom_colorSnackbarTextAccent_night = 0x7f0606d6;

        public static final int mycom_colorSplashBackground = 0x7f0606d7;

        public static final int mycom_colorSplashBackground_night = 0x7f0606d8;

        public static final int mycom_colorStrokeAccent = 0x7f0606d9;

        public static final int mycom_colorStrokeAccent_night = 0x7f0606da;

        public static final int mycom_colorStrokeNegative = 0x7f0606db;

        public static final int mycom_colorStrokeNegative_night = 0x7f0606dc;

        public static final int mycom_colorTextAccent = 0x7f0606dd;

        public static final int mycom_colorTextAccent_night = 0x7f0606de;

        public static final int mycom_colorTextLink = 0x7f0606df;

        public static final int mycom_colorTextLink_night = 0x7f0606e0;

        public static final int mycom_colorTextNegative = 0x7f0606e1;

        public static final int mycom_colorTextNegative_night = 0x7f0606e2;

        public static final int onpremise_colorSplashBackground = 0x7f0606e9;

        public static final int onpremise_colorSplashBackground_night = 0x7f0606ea;

        public static final int outlook_colorBackgroundAccent = 0x7f0606ed;

        public static final int outlook_colorBackgroundAccentActive = 0x7f0606ee;

        public static final int outlook_colorBackgroundAccentAlternative = 0x7f0606ef;

        public static final int outlook_colorBackgroundAccentAlternativeDisabled = 0x7f0606f0;

        public static final int outlook_colorBackgroundAccentAlternative_night = 0x7f0606f1;

        public static final int outlook_colorBackgroundAccentDisabled = 0x7f0606f2;

        public static final int outlook_colorBackgroundAccent_night = 0x7f0606f3;

        public static final int outlook_colorBrand = 0x7f0606f4;

        public static final int outlook_colorBrand_night = 0x7f0606f5;

        public static final int outlook_colorCheckboxBackground = 0x7f0606f6;

        public static final int outlook_colorCheckboxBackground_night = 0x7f0606f7;

        public static final int outlook_colorHeaderBackgroundAccent = 0x7f0606f8;

        public static final int outlook_colorHeaderBadge = 0x7f0606f9;

        public static final int outlook_colorHeaderIconUnread = 0x7f0606fa;

        public static final int outlook_colorIconAccent = 0x7f0606fb;

        public static final int outlook_colorIconAccent_night = 0x7f0606fc;

        public static final int outlook_colorIconUnread = 0x7f0606fd;

        public static final int outlook_colorIconUnread_night = 0x7f0606fe;

        public static final int outlook_colorSnackbarTextAccent = 0x7f0606ff;

        public static final int outlook_colorSnackbarTextAccent_night = 0x7f060700;

        public static final int outlook_colorSplashBackground = 0x7f060701;

        public static final int outlook_colorSplashBackground_night = 0x7f060702;

        public static final int outlook_colorStrokeAccent = 0x7f060703;

        public static final int outlook_colorStrokeAccent_night = 0x7f060704;

        public static final int outlook_colorTextAccent = 0x7f060705;

        public static final int outlook_colorTextAccent_night = 0x7f060706;

        public static final int outlook_colorTextLink = 0x7f060707;

        public static final int outlook_colorTextLink_night = 0x7f060708;

        public static final int true_transparent = 0x7f0607f8;

        public static final int vk_colorBackgroundAccent = 0x7f06083d;

        public static final int vk_colorBackgroundAccentActive = 0x7f06083e;

        public static final int vk_colorBackgroundAccentActive_night = 0x7f06083f;

        public static final int vk_colorBackgroundAccentAlternative = 0x7f060840;

        public static final int vk_colorBackgroundAccentAlternativeDisabled = 0x7f060841;

        public static final int vk_colorBackgroundAccentAlternativeDisabled_night = 0x7f060842;

        public static final int vk_colorBackgroundAccentAlternative_night = 0x7f060843;

        public static final int vk_colorBackgroundAccentDisabled = 0x7f060844;

        public static final int vk_colorBackgroundAccentDisabled_night = 0x7f060845;

        public static final int vk_colorBackgroundAccentGradientEnd = 0x7f060846;

        public static final int vk_colorBackgroundAccentGradientEnd_night = 0x7f060847;

        public static final int vk_colorBackgroundAccentGradientStart = 0x7f060848;

        public static final int vk_colorBackgroundAccentGradientStart_night = 0x7f060849;

        public static final int vk_colorBackgroundAccent_night = 0x7f06084a;

        public static final int vk_colorBackgroundContent = 0x7f06084b;

        public static final int vk_colorBackgroundContent_night = 0x7f06084c;

        public static final int vk_colorBackgroundContrast = 0x7f06084d;

        public static final int vk_colorBackgroundContrast_night = 0x7f06084e;

        public static final int vk_colorBackgroundModal = 0x7f06084f;

        public static final int vk_colorBackgroundModal_night = 0x7f060850;

        public static final int vk_colorBackgroundNegative = 0x7f060851;

        public static final int vk_colorBackgroundNegativeGradientEnd = 0x7f060852;

        public static final int vk_colorBackgroundNegativeGradientEnd_night = 0x7f060853;

        public static final int vk_colorBackgroundNegativeGradientStart = 0x7f060854;

        public static final int vk_colorBackgroundNegativeGradientStart_night = 0x7f060855;

        public static final int vk_colorBackgroundNegative_night = 0x7f060856;

        public static final int vk_colorBackgroundPositive = 0x7f060857;

        public static final int vk_colorBackgroundPositive_night = 0x7f060858;

        public static final int vk_colorBackgroundSecondary = 0x7f060859;

        public static final int vk_colorBackgroundSecondaryActive = 0x7f06085a;

        public static final int vk_colorBackgroundSecondaryActive_night = 0x7f06085b;

        public static final int vk_colorBackgroundSecondaryAlpha = 0x7f06085c;

        public static final int vk_colorBackgroundSecondaryAlpha_night = 0x7f06085d;

        public static final int vk_colorBackgroundSecondary_night = 0x7f06085e;

        public static final int vk_colorBackgroundTertiary = 0x7f06085f;

        public static final int vk_colorBackgroundTertiary_night = 0x7f060860;

        public static final int vk_colorBackgroundWarning = 0x7f060861;

        public static final int vk_colorBackgroundWarning_night = 0x7f060862;

        public static final int vk_colorBrand = 0x7f060863;

        public static final int vk_colorBrand_night = 0x7f060864;

        public static final int vk_colorButtonBackgroundContrastAlpha = 0x7f060865;

        public static final int vk_colorButtonBackgroundContrastAlpha_night = 0x7f060866;

        public static final int vk_colorCheckboxBackground = 0x7f060867;

        public static final int vk_colorCheckboxBackground_night = 0x7f060868;

        public static final int vk_colorCheckboxBorder = 0x7f060869;

        public static final int vk_colorCheckboxBorder_night = 0x7f06086a;

        public static final int vk_colorFieldBorder = 0x7f06086b;

        public static final int vk_colorFieldBorderAlpha = 0x7f06086c;

        public static final int vk_colorFieldBorderAlpha_night = 0x7f06086d;

        public static final int vk_colorFieldBorder_night = 0x7f06086e;

        public static final int vk_colorHeaderBackground = 0x7f06086f;

        public static final int vk_colorHeaderBackgroundAccent = 0x7f060870;

        public static final int vk_colorHeaderBackgroundAccent_night = 0x7f060871;

        public static final int vk_colorHeaderBackgroundSecondary = 0x7f060872;

        public static final int vk_colorHeaderBackgroundSecondary_night = 0x7f060873;

        public static final int vk_colorHeaderBackground_night = 0x7f060874;

        public static final int vk_colorHeaderBadge = 0x7f060875;

        public static final int vk_colorHeaderBadge_night = 0x7f060876;

        public static final int vk_colorHeaderIconPrimary = 0x7f060877;

        public static final int vk_colorHeaderIconPrimary_night = 0x7f060878;

        public static final int vk_colorHeaderIconUnread = 0x7f060879;

        public static final int vk_colorHeaderIconUnread_night = 0x7f06087a;

        public static final int vk_colorHeaderTextPrimary = 0x7f06087b;

        public static final int vk_colorHeaderTextPrimary_night = 0x7f06087c;

        public static final int vk_colorHeaderTextSecondary = 0x7f06087d;

        public static final int vk_colorHeaderTextSecondary_night = 0x7f06087e;

        public static final int vk_colorHeaderThemedBackgroundAccent = 0x7f06087f;

        public static final int vk_colorHeaderThemedBackgroundAccent_night = 0x7f060880;

        public static final int vk_colorHeaderThemedIcon = 0x7f060881;

        public static final int vk_colorHeaderThemedIconAccent = 0x7f060882;

        public static final int vk_colorHeaderThemedIconAccent_night = 0x7f060883;

        public static final int vk_colorHeaderThemedIconPrimary = 0x7f060884;

        public static final int vk_colorHeaderThemedIconPrimary_night = 0x7f060885;

        public static final int vk_colorHeaderThemedIcon_night = 0x7f060886;

        public static final int vk_colorHeaderThemedTextPrimary = 0x7f060887;

        public static final int vk_colorHeaderThemedTextPrimary_night = 0x7f060888;

        public static final int vk_colorHeaderThemedTextSecondary = 0x7f060889;

        public static final int vk_colorHeaderThemedTextSecondary_night = 0x7f06088a;

        public static final int vk_colorIconAccent = 0x7f06088b;

        public static final int vk_colorIconAccent_night = 0x7f06088c;

        public static final int vk_colorIconContrast = 0x7f06088d;

        public static final int vk_colorIconContrastDisabled = 0x7f06088e;

        public static final int vk_colorIconContrastDisabled_night = 0x7f06088f;

        public static final int vk_colorIconContrast_night = 0x7f060890;

        public static final int vk_colorIconEvents = 0x7f060891;

        public static final int vk_colorIconEvents_night = 0x7f060892;

        public static final int vk_colorIconFavorite = 0x7f060893;

        public static final int vk_colorIconFavorite_night = 0x7f060894;

        public static final int vk_colorIconFees = 0x7f060895;

        public static final int vk_colorIconFees_night = 0x7f060896;

        public static final int vk_colorIconFinance = 0x7f060897;

        public static final int vk_colorIconFinance_night = 0x7f060898;

        public static final int vk_colorIconMailings = 0x7f060899;

        public static final int vk_colorIconMailings_night = 0x7f06089a;

        public static final int vk_colorIconMedium = 0x7f06089b;

        public static final int vk_colorIconMediumAlpha = 0x7f06089c;

        public static final int vk_colorIconMediumAlpha_night = 0x7f06089d;

        public static final int vk_colorIconMedium_night = 0x7f06089e;

        public static final int vk_colorIconNegative = 0x7f06089f;

        public static final int vk_colorIconNegativeActive = 0x7f0608a0;

        public static final int vk_colorIconNegativeActive_night = 0x7f0608a1;

        public static final int vk_colorIconNegative_night = 0x7f0608a2;

        public static final int vk_colorIconNews = 0x7f0608a3;

        public static final int vk_colorIconNews_night = 0x7f0608a4;

        public static final int vk_colorIconOrder = 0x7f0608a5;

        public static final int vk_colorIconOrder_night = 0x7f0608a6;

        public static final int vk_colorIconPositive = 0x7f0608a7;

        public static final int vk_colorIconPositive_night = 0x7f0608a8;

        public static final int vk_colorIconPrimary = 0x7f0608a9;

        public static final int vk_colorIconPrimaryActive = 0x7f0608aa;

        public static final int vk_colorIconPrimaryActive_night = 0x7f0608ab;

        public static final int vk_colorIconPrimaryDisabled = 0x7f0608ac;

        public static final int vk_colorIconPrimaryDisabled_night = 0x7f0608ad;

        public static final int vk_colorIconPrimary_night = 0x7f0608ae;

        public static final int vk_colorIconRegistration = 0x7f0608af;

        public static final int vk_colorIconRegistration_night = 0x7f0608b0;

        public static final int vk_colorIconSecondary = 0x7f0608b1;

        public static final int vk_colorIconSecondaryAlpha = 0x7f0608b2;

        public static final int vk_colorIconSecondaryAlpha_night = 0x7f0608b3;

        public static final int vk_colorIconSecondaryDisabled = 0x7f0608b4;

        public static final int vk_colorIconSecondaryDisabled_night = 0x7f0608b5;

        public static final int vk_colorIconSecondary_night = 0x7f0608b6;

        public static final int vk_colorIconSocial = 0x7f0608b7;

        public static final int vk_colorIconSocial_night = 0x7f0608b8;

        public static final int vk_colorIconTertiary = 0x7f0608b9;

        public static final int vk_colorIconTertiaryAlpha = 0x7f0608ba;

        public static final int vk_colorIconTertiaryAlpha_night = 0x7f0608bb;

        public static final int vk_colorIconTertiary_night = 0x7f0608bc;

        public static final int vk_colorIconToMyself = 0x7f0608bd;

        public static final int vk_colorIconToMyself_night = 0x7f0608be;

        public static final int vk_colorIconTravel = 0x7f0608bf;

        public static final int vk_colorIconTravel_night = 0x7f0608c0;

        public static final int vk_colorIconUnread = 0x7f0608c1;

        public static final int vk_colorIconUnread_night = 0x7f0608c2;

        public static final int vk_colorImageBorderAlpha = 0x7f0608c3;

        public static final int vk_colorImageBorderAlpha_night = 0x7f0608c4;

        public static final int vk_colorPromoBackground = 0x7f0608c5;

        public static final int vk_colorPromoBackground_night = 0x7f0608c6;

        public static final int vk_colorPromoButtonBackground = 0x7f0608c7;

        public static final int vk_colorPromoButtonBackground_night = 0x7f0608c8;

        public static final int vk_colorSeparatorContrastAlpha = 0x7f0608c9;

        public static final int vk_colorSeparatorContrastAlpha_night = 0x7f0608ca;

        public static final int vk_colorSeparatorPrimary = 0x7f0608cb;

        public static final int vk_colorSeparatorPrimaryAlpha = 0x7f0608cc;

        public static final int vk_colorSeparatorPrimaryAlpha_night = 0x7f0608cd;

        public static final int vk_colorSeparatorPrimary_night = 0x7f0608ce;

        public static final int vk_colorSeparatorSecondary = 0x7f0608cf;

        public static final int vk_colorSeparatorSecondary_night = 0x7f0608d0;

        public static final int vk_colorSettingsDefaultBackgroundAlpha = 0x7f0608d1;

        public static final int vk_colorSnackbarBackground = 0x7f0608d2;

        public static final int vk_colorSnackbarBackground_night = 0x7f0608d3;

        public static final int vk_colorSnackbarButtonBackground = 0x7f0608d4;

        public static final int vk_colorSnackbarButtonBackground_night = 0x7f0608d5;

        public static final int vk_colorSnackbarTextAccent = 0x7f0608d6;

        public static final int vk_colorSnackbarTextAccent_night = 0x7f0608d7;

        public static final int vk_colorSplashBackground = 0x7f0608d8;

        public static final int vk_colorSplashBackground_night = 0x7f0608d9;

        public static final int vk_colorStrokeAccent = 0x7f0608da;

        public static final int vk_colorStrokeAccent_night = 0x7f0608db;

        public static final int vk_colorStrokeContrast = 0x7f0608dc;

        public static final int vk_colorStrokeContrastAlpha = 0x7f0608dd;

        public static final int vk_colorStrokeContrastAlpha_night = 0x7f0608de;

        public static final int vk_colorStrokeContrast_night = 0x7f0608df;

        public static final int vk_colorStrokeNegative = 0x7f0608e0;

        public static final int vk_colorStrokeNegative_night = 0x7f0608e1;

        public static final int vk_colorStrokePositive = 0x7f0608e2;

        public static final int vk_colorStrokePositive_night = 0x7f0608e3;

        public static final int vk_colorTextAccent = 0x7f0608e4;

        public static final int vk_colorTextAccent_night = 0x7f0608e5;

        public static final int vk_colorTextContrast = 0x7f0608e6;

        public static final int vk_colorTextContrast_night = 0x7f0608e7;

        public static final int vk_colorTextLink = 0x7f0608e8;

        public static final int vk_colorTextLink_night = 0x7f0608e9;

        public static final int vk_colorTextNegative = 0x7f0608ea;

        public static final int vk_colorTextNegative_night = 0x7f0608eb;

        public static final int vk_colorTextPositive = 0x7f0608ec;

        public static final int vk_colorTextPositive_night = 0x7f0608ed;

        public static final int vk_colorTextPrimary = 0x7f0608ee;

        public static final int vk_colorTextPrimary_night = 0x7f0608ef;

        public static final int vk_colorTextSecondary = 0x7f0608f0;

        public static final int vk_colorTextSecondaryAlpha = 0x7f0608f1;

        public static final int vk_colorTextSecondaryAlpha_night = 0x7f0608f2;

        public static final int vk_colorTextSecondaryContrast = 0x7f0608f3;

        public static final int vk_colorTextSecondaryContrast_night = 0x7f0608f4;

        public static final int vk_colorTextSecondary_night = 0x7f0608f5;

        public static final int vk_colorTextSubhead = 0x7f0608f6;

        public static final int vk_colorTextSubhead_night = 0x7f0608f7;

        public static final int vk_colorTextTertiary = 0x7f0608f8;

        public static final int vk_colorTextTertiary_night = 0x7f0608f9;

        public static final int vk_colorTextUnread = 0x7f0608fa;

        public static final int vk_colorTextUnread_night = 0x7f0608fb;

        public static final int vk_colorToolbarBackground = 0x7f0608fc;

        public static final int vk_colorToolbarBackground_night = 0x7f0608fd;

        public static final int white_alpha30 = 0x7f060988;

        public static final int white_alpha50 = 0x7f060989;

        public static final int wirtualna_colorAccentSecondary = 0x7f060992;

        public static final int wirtualna_colorAccentSecondary_night = 0x7f060993;

        public static final int wirtualna_colorBackgroundAccent = 0x7f060994;

        public static final int wirtualna_colorBackgroundAccentActive = 0x7f060995;

        public static final int wirtualna_colorBackgroundAccentAlternative = 0x7f060996;

        public static final int wirtualna_colorBackgroundAccentAlternativeDisabled = 0x7f060997;

        public static final int wirtualna_colorBackgroundAccentAlternative_night = 0x7f060998;

        public static final int wirtualna_colorBackgroundAccentDisabled = 0x7f060999;

        public static final int wirtualna_colorBackgroundAccent_night = 0x7f06099a;

        public static final int wirtualna_colorBrand = 0x7f06099b;

        public static final int wirtualna_colorBrand_night = 0x7f06099c;

        public static final int wirtualna_colorCheckboxBackground = 0x7f06099d;

        public static final int wirtualna_colorCheckboxBackground_night = 0x7f06099e;

        public static final int wirtualna_colorHeaderBackgroundAccent = 0x7f06099f;

        public static final int wirtualna_colorHeaderBadge = 0x7f0609a0;

        public static final int wirtualna_colorHeaderIconUnread = 0x7f0609a1;

        public static final int wirtualna_colorIconAccent = 0x7f0609a2;

        public static final int wirtualna_colorIconAccent_night = 0x7f0609a3;

        public static final int wirtualna_colorIconFavorite = 0x7f0609a4;

        public static final int wirtualna_colorIconFavorite_night = 0x7f0609a5;

        public static final int wirtualna_colorIconNegative = 0x7f0609a6;

        public static final int wirtualna_colorIconNegative_night = 0x7f0609a7;

        public static final int wirtualna_colorIconUnread = 0x7f0609a8;

        public static final int wirtualna_colorIconUnread_night = 0x7f0609a9;

        public static final int wirtualna_colorSnackbarTextAccent = 0x7f0609aa;

        public static final int wirtualna_colorSnackbarTextAccent_night = 0x7f0609ab;

        public static final int wirtualna_colorSplashBackground = 0x7f0609ac;

        public static final int wirtualna_colorSplashBackground_night = 0x7f0609ad;

        public static final int wirtualna_colorStrokeAccent = 0x7f0609ae;

        public static final int wirtualna_colorStrokeAccent_night = 0x7f0609af;

        public static final int wirtualna_colorStrokeNegative = 0x7f0609b0;

        public static final int wirtualna_colorStrokeNegative_night = 0x7f0609b1;

        public static final int wirtualna_colorTextAccent = 0x7f0609b2;

        public static final int wirtualna_colorTextAccent_night = 0x7f0609b3;

        public static final int wirtualna_colorTextLink = 0x7f0609b4;

        public static final int wirtualna_colorTextLink_night = 0x7f0609b5;

        public static final int wirtualna_colorTextNegative = 0x7f0609b6;

        public static final int wirtualna_colorTextNegative_night = 0x7f0609b7;

        public static final int yahoo_colorBackgroundAccent = 0x7f0609ba;

        public static final int yahoo_colorBackgroundAccentActive = 0x7f0609bb;

        public static final int yahoo_colorBackgroundAccentAlternative = 0x7f0609bc;

        public static final int yahoo_colorBackgroundAccentAlternativeDisabled = 0x7f0609bd;

        public static final int yahoo_colorBackgroundAccentAlternative_night = 0x7f0609be;

        public static final int yahoo_colorBackgroundAccentDisabled = 0x7f0609bf;

        public static final int yahoo_colorBackgroundAccent_night = 0x7f0609c0;

        public static final int yahoo_colorBrand = 0x7f0609c1;

        public static final int yahoo_colorBrand_night = 0x7f0609c2;

        public static final int yahoo_colorCheckboxBackground = 0x7f0609c3;

        public static final int yahoo_colorCheckboxBackground_night = 0x7f0609c4;

        public static final int yahoo_colorHeaderBackgroundAccent = 0x7f0609c5;

        public static final int yahoo_colorHeaderBadge = 0x7f0609c6;

        public static final int yahoo_colorHeaderIconUnread = 0x7f0609c7;

        public static final int yahoo_colorIconAccent = 0x7f0609c8;

        public static final int yahoo_colorIconAccent_night = 0x7f0609c9;

        public static final int yahoo_colorIconUnread = 0x7f0609ca;

        public static final int yahoo_colorIconUnread_night = 0x7f0609cb;

        public static final int yahoo_colorSnackbarTextAccent = 0x7f0609cc;

        public static final int yahoo_colorSnackbarTextAccent_night = 0x7f0609cd;

        public static final int yahoo_colorSplashBackground = 0x7f0609ce;

        public static final int yahoo_colorSplashBackground_night = 0x7f0609cf;

        public static final int yahoo_colorStrokeAccent = 0x7f0609d0;

        public static final int yahoo_colorStrokeAccent_night = 0x7f0609d1;

        public static final int yahoo_colorTextAccent = 0x7f0609d2;

        public static final int yahoo_colorTextAccent_night = 0x7f0609d3;

        public static final int yahoo_colorTextLink = 0x7f0609d4;

        public static final int yahoo_colorTextLink_night = 0x7f0609d5;

        private color() {
        }
    }

    public static final class style {
        public static final int AlicePalleteLight = 0x7f140014;

        public static final int AlicePalleteNight = 0x7f140015;

        public static final int FlyPalleteLight = 0x7f1401d8;

        public static final int FlyPalleteNight = 0x7f1401d9;

        public static final int HotmailPalleteLight = 0x7f1401dd;

        public static final int HotmailPalleteNight = 0x7f1401de;

        public static final int ItaliaPalleteLight = 0x7f1401e1;

        public static final int ItaliaPalleteNight = 0x7f1401e2;

        public static final int LitemailPalleteLight = 0x7f1401f2;

        public static final int LitemailPalleteNight = 0x7f1401f3;

        public static final int MailRuPalleteLight = 0x7f140232;

        public static final int MailRuPalleteNight = 0x7f140233;

        public static final int MailThemeStub = 0x7f140235;

        public static final int MyComPalleteLight = 0x7f14025e;

        public static final int MyComPalleteNight = 0x7f14025f;

        public static final int OnPremiseMailPalleteLight = 0x7f140266;

        public static final int OnPremiseMailPalleteNight = 0x7f140267;

        public static final int OutlookPalleteLight = 0x7f140269;

        public static final int OutlookPalleteNight = 0x7f14026a;

        public static final int VkMailPalleteLight = 0x7f140577;

        public static final int VkMailPalleteNight = 0x7f140578;

        public static final int WirtualnaPalleteLight = 0x7f140772;

        public static final int WirtualnaPalleteNight = 0x7f140773;

        public static final int YahooPalleteLight = 0x7f140774;

        public static final int YahooPalleteNight = 0x7f140775;

        private style() {
        }
    }
}
