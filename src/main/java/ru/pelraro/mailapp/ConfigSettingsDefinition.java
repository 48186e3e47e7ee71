/*
 * Describes a mail client's remote settings as a tree of typed field descriptors from the
 * flexsettings library, all built in one static method. The method first creates the leaves it
 * needs: strings, booleans, integers, longs, array-marked empty fields and free-form string maps.
 * It then wraps related leaves in named strict objects, nesting some of these several levels deep.
 * It collects 423 top-level entries into one array that becomes the "config" object, and returns
 * "base", which holds five header fields beside "config". Nothing is cached between calls, so
 * every call allocates a new tree. The many "Copy" locals are plain reference aliases that pass
 * the same instance along without changing it.
 */
package ru.pelraro.mailapp;

import ru.pelraro.flexsettings.field.BooleanField;
import ru.pelraro.flexsettings.field.EmptyField;
import ru.pelraro.flexsettings.field.Field;
import ru.pelraro.flexsettings.field.FreeObjectField;
import ru.pelraro.flexsettings.field.IntegerField;
import ru.pelraro.flexsettings.field.LongField;
import ru.pelraro.flexsettings.field.StrictObjectField;
import ru.pelraro.flexsettings.field.StringField;

/**
 * Only the static factory below is declared, so the class has no state. The implicit public
 * constructor exists but gives callers nothing they need, because the schema comes from the static
 * method alone. To change a setting, edit the declaration of its field, and if it is top-level,
 * the slot in the config array that receives it.
 */
public class ConfigSettingsDefinition {
    /**
     * Builds the schema of the "base" settings object with its nested "config" section.
     */
    public static Field createBaseConfig() {
        // The five fields made first are segment, short_segments, segments, config_v and cond_s,
        // and none of them ever enters the config array. Each is passed through two aliases and
        // becomes a direct child of the returned base object, beside "config" and in that same
        // order. To move one of them into config, change the final return as well as the array, or
        // it will appear in both places.
        StringField segmentField = Field.stringField("segment");
        StringField shortSegmentsField = Field.stringField("short_segments");
        // freeObjectField takes a key and a single child template instead of a list of children,
        // so no map keys are declared for segments. Each freeObjectField call in this method
        // passes a string field with an empty name as that template, except inner_domains, which
        // passes an array-marked empty field. The template instance is made inside the call and
        // has no local, so each map gets its own instance.
        FreeObjectField segmentsField = Field.freeObjectField("segments", Field.stringField(""));
        StringField configVField = Field.stringField("config_v");
        StringField condSField = Field.stringField("cond_s");
        // This is the first element of the config array even though it is created after the header
        // fields. The leaves declared from here down to move_push_processing_enabled fill
        // configFields slots 0 to 8, in the order they are declared here. Each reaches its slot
        // through a single alias made much later, so tracing a slot back to its leaf means
        // following that alias.
        BooleanField privacyPolicyPermissionPlateEnabledField = Field.booleanField("privacy_policy_permission_plate_enabled");
        // Array-valued settings are declared with emptyField and a name made of the key followed
        // by the literal " | ArrayType ", trailing space included. Every emptyField call in this
        // method uses that exact pattern. Only the name is passed, so no element type is declared
        // for these arrays. A new array setting should copy the suffix character for character so
        // that it matches its siblings.
        EmptyField accountSettingsField = Field.emptyField("account_settings | ArrayType ");
        EmptyField loginSuggestedDomainsField = Field.emptyField("login_suggested_domains | ArrayType ");
        // This ping interval is declared with longField, while most counters and delays in the
        // method use integerField. The factory that is chosen fixes the declared numeric width of
        // the key. Switching a key between integerField and longField therefore changes the type
        // of the local and the type the schema records, even when the key string stays the same.
        LongField okHttpPingIntervalField = Field.longField("ok_http_ping_interval");
        BooleanField requestDurationAnalyticsEnabledField = Field.booleanField("request_duration_analytics_enabled");
        BooleanField crashlyticsEnabledField = Field.booleanField("crashlytics_enabled");
        BooleanField batchPrefetchEnabledField = Field.booleanField("batch_prefetch_enabled");
        BooleanField enableSystemUseragentUpdateField = Field.booleanField("enable_system_useragent_update");
        BooleanField movePushProcessingEnabledField = Field.booleanField("move_push_processing_enabled");
        // This is the first of seventeen children of clicker. The key "enabled" is shared by many
        // objects in this method. Each object gets its own BooleanField instance (enabled2Field,
        // enabled3Field and so on, plus ones made inline), so no two parents hold the same child.
        // Renaming or retyping one of them affects only the object that receives that particular
        // local.
        BooleanField enabledField = Field.booleanField("enabled");
        StringField linkUrlField = Field.stringField("link_url");
        StringField apiUrlField = Field.stringField("api_url");
        BooleanField isExternalLinksWarningEnabledField = Field.booleanField("is_external_links_warning_enabled");
        BooleanField isExternalLinksWarningDeeplinkSkipEnabledField = Field.booleanField("is_external_links_warning_deeplink_skip_enabled");
        BooleanField warningDialogEnabledField = Field.booleanField("warning_dialog_enabled");
        BooleanField warningDialogTickEnabledField = Field.booleanField("warning_dialog_tick_enabled");
        StringField typeField = Field.stringField("type");
        StringField clickerApiUrlField = Field.stringField("clicker_api_url");
        StringField dontAskKeyField = Field.stringField("dont_ask_key");
        BooleanField safeSenderCheckEnabledField = Field.booleanField("safe_sender_check_enabled");
        EmptyField safeSendersField = Field.emptyField("safe_senders | ArrayType ");
        BooleanField safeDomainCheckEnabledField = Field.booleanField("safe_domain_check_enabled");
        EmptyField safeSiteDomainsField = Field.emptyField("safe_site_domains | ArrayType ");
        BooleanField forHttpSchemeOnlyField = Field.booleanField("for_http_scheme_only");
        EmptyField excludeNewClickerAccountTypesField = Field.emptyField("exclude_new_clicker_account_types | ArrayType ");
        EmptyField excludeWarningDialogAccountTypesField = Field.emptyField("exclude_warning_dialog_account_types | ArrayType ");
        // condSFieldCopy and configVFieldCopy are reference copies, and no new Field is created.
        // The instances that reach the base object at the end are the ones built at the top of the
        // method. Alias lines like these appear throughout the method and never change the schema.
        // Deleting one means redirecting each later use of that alias to the original local.
        StringField condSFieldCopy = condSField;
        StringField configVFieldCopy = configVField;
        // Wraps the seventeen leaves above into clicker in the order they are passed.
        // strictObjectField accepts either separate arguments, as here, or a prebuilt Field[], as
        // the method does for several larger groups. Both forms give the same child list. The
        // result reaches configFields[9] through clickerFieldCopy, so clicker is the first strict
        // object in the array after nine leaves.
        StrictObjectField clickerField = Field.strictObjectField("clicker", enabledField, linkUrlField, apiUrlField, isExternalLinksWarningEnabledField, isExternalLinksWarningDeeplinkSkipEnabledField, warningDialogEnabledField, warningDialogTickEnabledField, typeField, clickerApiUrlField, dontAskKeyField, safeSenderCheckEnabledField, safeSendersField, safeDomainCheckEnabledField, safeSiteDomainsField, forHttpSchemeOnlyField, excludeNewClickerAccountTypesField, excludeWarningDialogAccountTypesField);
        BooleanField darkThemeEnabledField = Field.booleanField("dark_theme_enabled");
        BooleanField autoEnabledField = Field.booleanField("auto_enabled");
        StringField defaultStateField = Field.stringField("default_state");
        BooleanField useAltNightModeMethodField = Field.booleanField("use_alt_night_mode_method");
        StringField shortSegmentsFieldCopy = shortSegmentsField;
        FreeObjectField segmentsFieldCopy = segmentsField;
        // dark_theme groups two booleans, a default_state string and the boolean
        // use_alt_night_mode_method. It lands in configFields[10] through darkThemeFieldCopy.
        // webview_config declares its own dark_theme_enabled key near the end of the method with a
        // different instance, so the two keys live at different paths and are independent of each
        // other.
        StrictObjectField darkThemeField = Field.strictObjectField("dark_theme", darkThemeEnabledField, autoEnabledField, defaultStateField, useAltNightModeMethodField);
        BooleanField enabled2Field = Field.booleanField("enabled");
        StringField segmentFieldCopy = segmentField;
        StrictObjectField darkThemeFieldCopy = darkThemeField;
        // order_status has a single child, the boolean "enabled" created as enabled2Field. It
        // becomes configFields[11] through orderStatusFieldCopy. The instance is used only here,
        // so adding more keys to order_status needs only new locals passed in this call.
        StrictObjectField orderStatusField = Field.strictObjectField("order_status", enabled2Field);
        BooleanField messageStyleNotificationField = Field.booleanField("message_style_notification");
        // message_style_notification, use_system_splash and use_attach_upload_persist_params are
        // top-level leaves that fill configFields 12, 13 and 14. The first two arrive through
        // aliases and the third is assigned directly, but all three carry the instances created
        // here.
        BooleanField useSystemSplashField = Field.booleanField("use_system_splash");
        BooleanField useAttachUploadPersistParamsField = Field.booleanField("use_attach_upload_persist_params");
        BooleanField enabled3Field = Field.booleanField("enabled");
        IntegerField minimumDelayField = Field.integerField("minimum_delay");
        EmptyField timePointsField = Field.emptyField("time_points | ArrayType ");
        BooleanField forceServiceChooserField = Field.booleanField("force_service_chooser");
        IntegerField maxShowLimitField = Field.integerField("max_show_limit");
        BooleanField messageStyleNotificationFieldCopy = messageStyleNotificationField;
        BooleanField useSystemSplashFieldCopy = useSystemSplashField;
        // restore_auth_flow holds enabled, two integer limits, the array-marked time_points and a
        // boolean. It reaches configFields[15] through restoreAuthFlowFieldCopy. That alias is
        // created only after the leaves of redesign_payment_plates, which shows that creation
        // order and array order are managed separately. router_notification_enabled and
        // beta_channel_enabled, made right after this, fill slots 16 and 17.
        StrictObjectField restoreAuthFlowField = Field.strictObjectField("restore_auth_flow", enabled3Field, minimumDelayField, timePointsField, forceServiceChooserField, maxShowLimitField);
        BooleanField routerNotificationEnabledField = Field.booleanField("router_notification_enabled");
        BooleanField betaChannelEnabledField = Field.booleanField("beta_channel_enabled");
        // These two plate arrays, delete_account_url and the next three plate settings fill
        // configFields 18 through 23. They are assigned directly with no alias between them. The
        // last of these, the plate max-lines value, is an integer, while the two before it are
        // strings.
        EmptyField payFromLetterPlatesField = Field.emptyField("pay_from_letter_plates | ArrayType ");
        EmptyField payFromLetterPlatesInThreadField = Field.emptyField("pay_from_letter_plates_in_thread | ArrayType ");
        StringField deleteAccountUrlField = Field.stringField("delete_account_url");
        StringField gibddPlateSkinField = Field.stringField("gibdd_plate_skin");
        StringField gibddPlateCheckFinesUrlField = Field.stringField("gibdd_plate_check_fines_url");
        IntegerField monetaPlateMaxLinesField = Field.integerField("moneta_plate_max_lines");
        // In redesign_payment_plates the key "enabled" is an array-marked empty field, not a
        // boolean. mails_list_payment_plates and the payment_plates object nested further down
        // repeat this shape, each with its own instance. Code that reads "enabled" generically
        // cannot assume it is a boolean everywhere in this tree, because its type depends on which
        // parent holds it.
        EmptyField enabledArrayField = Field.emptyField("enabled | ArrayType ");
        BooleanField mapEnabledField = Field.booleanField("map_enabled");
        IntegerField mapZoomField = Field.integerField("map_zoom");
        StringField mapUrlField = Field.stringField("map_url");
        StringField photosField = Field.stringField("photos");
        StrictObjectField restoreAuthFlowFieldCopy = restoreAuthFlowField;
        BooleanField routerNotificationEnabledFieldCopy = routerNotificationEnabledField;
        // redesign_payment_plates becomes configFields[24] and mails_list_payment_plates, built
        // just below it, becomes slot 25. map_enabled, map_zoom and map_url are declared twice,
        // once for each of these objects, with separate instances. In both objects map_zoom is an
        // integer and map_url is a string.
        StrictObjectField redesignPaymentPlatesField = Field.strictObjectField("redesign_payment_plates", enabledArrayField, mapEnabledField, mapZoomField, mapUrlField, photosField);
        EmptyField enabledArray2Field = Field.emptyField("enabled | ArrayType ");
        BooleanField previewImageEnabledField = Field.booleanField("preview_image_enabled");
        BooleanField mapEnabled2Field = Field.booleanField("map_enabled");
        IntegerField mapZoom2Field = Field.integerField("map_zoom");
        StringField mapUrl2Field = Field.stringField("map_url");
        EmptyField allowedMerchantsField = Field.emptyField("allowed_merchants | ArrayType ");
        EmptyField excludedMerchantsField = Field.emptyField("excluded_merchants | ArrayType ");
        BooleanField closeButtonEnabledField = Field.booleanField("close_button_enabled");
        StrictObjectField orderStatusFieldCopy = orderStatusField;
        StrictObjectField redesignPaymentPlatesFieldCopy = redesignPaymentPlatesField;
        // mails_list_payment_plates has eight children. Compared with redesign_payment_plates it
        // adds preview_image_enabled, the allowed and excluded merchant arrays and
        // close_button_enabled, and it has no photos entry. Its array-marked "enabled" comes
        // first, just as in the redesign object.
        StrictObjectField mailsListPaymentPlatesField = Field.strictObjectField("mails_list_payment_plates", enabledArray2Field, previewImageEnabledField, mapEnabled2Field, mapZoom2Field, mapUrl2Field, allowedMerchantsField, excludedMerchantsField, closeButtonEnabledField);
        // jsonname and the four free-form string maps that follow fill configFields 26 to 30:
        // trusted_urls, universal_to_portal_paths_map, filtered_email_urls and
        // internal_api_urls_handlers. The last one arrives through an alias. For these maps the
        // schema records only the child template, not which keys may appear.
        StringField jsonnameField = Field.stringField("jsonname");
        FreeObjectField trustedUrlsField = Field.freeObjectField("trusted_urls", Field.stringField(""));
        FreeObjectField universalToPortalPathsMapField = Field.freeObjectField("universal_to_portal_paths_map", Field.stringField(""));
        FreeObjectField filteredEmailUrlsField = Field.freeObjectField("filtered_email_urls", Field.stringField(""));
        FreeObjectField internalApiUrlsHandlersField = Field.freeObjectField("internal_api_urls_handlers", Field.stringField(""));
        // push_category_map is declared as an array-marked empty field, not through
        // freeObjectField like the maps just above, whatever its key suggests. It and push_types
        // fill configFields 31 and 32. The two reminder booleans declared next are assigned
        // directly to slots 33 and 34.
        EmptyField pushCategoryMapField = Field.emptyField("push_category_map | ArrayType ");
        EmptyField pushTypesField = Field.emptyField("push_types | ArrayType ");
        BooleanField reminderPushEnabledField = Field.booleanField("reminder_push_enabled");
        BooleanField reminderPushOnlyForInactiveUsersField = Field.booleanField("reminder_push_only_for_inactive_users");
        BooleanField enabled4Field = Field.booleanField("enabled");
        BooleanField resetSettingAfterDisabledField = Field.booleanField("reset_setting_after_disabled");
        FreeObjectField internalApiUrlsHandlersFieldCopy = internalApiUrlsHandlersField;
        EmptyField pushCategoryMapFieldCopy = pushCategoryMapField;
        // reminder_push_in_settings pairs "enabled" with reset_setting_after_disabled and becomes
        // configFields[35]. The top-level reminder_push_enabled and the "enabled" key here are
        // different keys at different depths, so turning on one does not turn on the other as far
        // as this schema is concerned.
        StrictObjectField reminderPushInSettingsField = Field.strictObjectField("reminder_push_in_settings", enabled4Field, resetSettingAfterDisabledField);
        BooleanField enabled5Field = Field.booleanField("enabled");
        BooleanField markReadEnabledField = Field.booleanField("mark_read_enabled");
        StringField actionOnSelectField = Field.stringField("action_on_select");
        IntegerField retriesAmountLimitField = Field.integerField("retries_amount_limit");
        IntegerField retryDelayField = Field.integerField("retry_delay");
        LongField sendDelayField = Field.longField("send_delay");
        StrictObjectField mailsListPaymentPlatesFieldCopy = mailsListPaymentPlatesField;
        StrictObjectField reminderPushInSettingsFieldCopy = reminderPushInSettingsField;
        // notification_smart_replies mixes numeric widths. retries_amount_limit and retry_delay
        // are integers, while send_delay is a LongField. action_on_select is a free string. The
        // object becomes configFields[36], and tech_stats, built next, becomes slot 37.
        StrictObjectField notificationSmartRepliesField = Field.strictObjectField("notification_smart_replies", enabled5Field, markReadEnabledField, actionOnSelectField, retriesAmountLimitField, retryDelayField, sendDelayField);
        IntegerField activityBundleConsiderableSizeField = Field.integerField("activity_bundle_considerable_size");
        IntegerField fragmentBundleConsiderableSizeField = Field.integerField("fragment_bundle_considerable_size");
        EmptyField forbiddenBundleKeysField = Field.emptyField("forbidden_bundle_keys | ArrayType ");
        StrictObjectField notificationSmartRepliesFieldCopy = notificationSmartRepliesField;
        // tech_stats holds two integer bundle-size thresholds and an array of forbidden bundle
        // keys. Its two thresholds are separate keys, one for activities and one for fragments,
        // and neither refers to the other. qr_auth, built next from three booleans and a help
        // string, becomes configFields[38].
        StrictObjectField techStatsField = Field.strictObjectField("tech_stats", activityBundleConsiderableSizeField, fragmentBundleConsiderableSizeField, forbiddenBundleKeysField);
        BooleanField webAuthEnabledField = Field.booleanField("web_auth_enabled");
        BooleanField showConfirmWarningField = Field.booleanField("show_confirm_warning");
        BooleanField showDomainWarningField = Field.booleanField("show_domain_warning");
        StringField helpNoAccountField = Field.stringField("help_no_account");
        StrictObjectField techStatsFieldCopy = techStatsField;
        StrictObjectField clickerFieldCopy = clickerField;
        StrictObjectField qrAuthField = Field.strictObjectField("qr_auth", webAuthEnabledField, showConfirmWarningField, showDomainWarningField, helpNoAccountField);
        StringField vkconnectHostField = Field.stringField("vkconnect_host");
        BooleanField vkconnectSignupEnabledField = Field.booleanField("vkconnect_signup_enabled");
        BooleanField vkconnectLoginEnabledField = Field.booleanField("vkconnect_login_enabled");
        BooleanField superAppKitEnabledField = Field.booleanField("super_app_kit_enabled");
        BooleanField superAppKitLibverifyEnabledField = Field.booleanField("super_app_kit_libverify_enabled");
        StringField vkconnectScopesField = Field.stringField("vkconnect_scopes");
        BooleanField onetapEnabledField = Field.booleanField("onetap_enabled");
        BooleanField forceVkAuthEnabledField = Field.booleanField("force_vk_auth_enabled");
        BooleanField vkDataAutofillEnabledField = Field.booleanField("vk_data_autofill_enabled");
        BooleanField vkRegWithOnlyEmailField = Field.booleanField("vk_reg_with_only_email");
        BooleanField vkRegWithFullDataField = Field.booleanField("vk_reg_with_full_data");
        BooleanField vkRegSkippingEnabledField = Field.booleanField("vk_reg_skipping_enabled");
        BooleanField skipVkidDoregistrationField = Field.booleanField("skip_vkid_doregistration");
        BooleanField vkRegDesignedFlowEnabledField = Field.booleanField("vk_reg_designed_flow_enabled");
        BooleanField vkVkidAutologinEnabledField = Field.booleanField("vk_vkid_autologin_enabled");
        EmptyField vkBindLoginSuggestedDomainsField = Field.emptyField("vk_bind_login_suggested_domains | ArrayType ");
        StrictObjectField qrAuthFieldCopy = qrAuthField;
        BooleanField movePushProcessingEnabledFieldCopy = movePushProcessingEnabledField;
        // social_login has sixteen children: thirteen booleans, two strings (a host and a scopes
        // value) and a final array of suggested domains. It becomes configFields[39]. The scopes
        // value is one string rather than an array, so any list inside it is not broken out into
        // separate entries by the schema.
        StrictObjectField socialLoginField = Field.strictObjectField("social_login", vkconnectHostField, vkconnectSignupEnabledField, vkconnectLoginEnabledField, superAppKitEnabledField, superAppKitLibverifyEnabledField, vkconnectScopesField, onetapEnabledField, forceVkAuthEnabledField, vkDataAutofillEnabledField, vkRegWithOnlyEmailField, vkRegWithFullDataField, vkRegSkippingEnabledField, skipVkidDoregistrationField, vkRegDesignedFlowEnabledField, vkVkidAutologinEnabledField, vkBindLoginSuggestedDomainsField);
        BooleanField enabledLoginField = Field.booleanField("enabled_login");
        BooleanField enabledRegistrationField = Field.booleanField("enabled_registration");
        // The key webViewFlow is camelCase exactly as written, unlike its snake_case siblings.
        // Keys are literal strings, so the schema records the spelling passed here and nothing
        // normalises it. The enclosing four-child login and registration object becomes
        // configFields[40].
        BooleanField webViewFlowField = Field.booleanField("webViewFlow");
        StringField help2faErrorUrlField = Field.stringField("help_2fa_error_url");
        StrictObjectField socialLoginFieldCopy = socialLoginField;
        BooleanField enableSystemUseragentUpdateFieldCopy = enableSystemUseragentUpdateField;
        StrictObjectField esiaConfigField = Field.strictObjectField("esia_config", enabledLoginField, enabledRegistrationField, webViewFlowField, help2faErrorUrlField);
        BooleanField genderHiddenField = Field.booleanField("gender_hidden");
        BooleanField dobHiddenField = Field.booleanField("dob_hidden");
        BooleanField eulaCheckboxEnabledField = Field.booleanField("eula_checkbox_enabled");
        BooleanField loginForgotPasswordHiddenField = Field.booleanField("login_forgot_password_hidden");
        // dob_default_decrement_value is the only integer among the ten children of
        // registration_experiments, and the other nine are booleans. The object becomes
        // configFields[41]. The number of children matters only as far as the call below passes
        // them, because each local appears once in that argument list.
        IntegerField dobDefaultDecrementValueField = Field.integerField("dob_default_decrement_value");
        BooleanField autofillRegEmailField = Field.booleanField("autofill_reg_email");
        BooleanField loginForgotPasswordHiddenWithNewCreateButtonField = Field.booleanField("login_forgot_password_hidden_with_new_create_button");
        BooleanField generatePasswordEnabledField = Field.booleanField("generate_password_enabled");
        BooleanField passLoginEmailToSignupEnabledField = Field.booleanField("pass_login_email_to_signup_enabled");
        BooleanField vkAuthButtonPlaceBottomEnabledField = Field.booleanField("vk_auth_button_place_bottom_enabled");
        StrictObjectField esiaConfigFieldCopy = esiaConfigField;
        BooleanField batchPrefetchEnabledFieldCopy = batchPrefetchEnabledField;
        StrictObjectField registrationExperimentsField = Field.strictObjectField("registration_experiments", genderHiddenField, dobHiddenField, eulaCheckboxEnabledField, loginForgotPasswordHiddenField, dobDefaultDecrementValueField, autofillRegEmailField, loginForgotPasswordHiddenWithNewCreateButtonField, generatePasswordEnabledField, passLoginEmailToSignupEnabledField, vkAuthButtonPlaceBottomEnabledField);
        // phishing_config builds its three children inline instead of through locals. The
        // plate_enabled made just below is a separate instance that goes to secure_viewer_config,
        // so the two objects never share a child. phishing_config becomes configFields[42] and
        // secure_viewer_config, with five booleans, becomes slot 43.
        StrictObjectField phishingConfigField = Field.strictObjectField("phishing_config", Field.booleanField("plate_enabled"), Field.stringField("plate_text_variant"), Field.booleanField("highlight_email_enabled"));
        BooleanField plateEnabledField = Field.booleanField("plate_enabled");
        BooleanField forcedInSpamField = Field.booleanField("forced_in_spam");
        BooleanField readerModeEnabledField = Field.booleanField("reader_mode_enabled");
        BooleanField menuItemEnabledField = Field.booleanField("menu_item_enabled");
        BooleanField settingsItemEnabledField = Field.booleanField("settings_item_enabled");
        StrictObjectField registrationExperimentsFieldCopy = registrationExperimentsField;
        StrictObjectField phishingConfigFieldCopy = phishingConfigField;
        StrictObjectField secureViewerConfigField = Field.strictObjectField("secure_viewer_config", plateEnabledField, forcedInSpamField, readerModeEnabledField, menuItemEnabledField, settingsItemEnabledField);
        BooleanField enabled6Field = Field.booleanField("enabled");
        BooleanField enabledOnListField = Field.booleanField("enabled_on_list");
        BooleanField enabledOnReadMailField = Field.booleanField("enabled_on_read_mail");
        BooleanField highlightBimiImportantMsgField = Field.booleanField("highlight_bimi_important_msg");
        StrictObjectField secureViewerConfigFieldCopy = secureViewerConfigField;
        // bimi is built from three booleans only. enabled6Field, created just before them, does
        // not belong to bimi. It becomes the first child of trusted_mail_config, which also wraps
        // bimi and an inline object named official.
        StrictObjectField bimiField = Field.strictObjectField("bimi", enabledOnListField, enabledOnReadMailField, highlightBimiImportantMsgField);
        BooleanField enabledOnList2Field = Field.booleanField("enabled_on_list");
        BooleanField enabledOnReadMail2Field = Field.booleanField("enabled_on_read_mail");
        BooleanField highlightOfficialField = Field.booleanField("highlight_official");
        BooleanField highlightOfficialNewsletterField = Field.booleanField("highlight_official_newsletter");
        BooleanField enabledOfficialMetathreadField = Field.booleanField("enabled_official_metathread");
        BooleanField showSignInMetathreadField = Field.booleanField("show_sign_in_metathread");
        BooleanField requestDurationAnalyticsEnabledFieldCopy = requestDurationAnalyticsEnabledField;
        BooleanField crashlyticsEnabledFieldCopy = crashlyticsEnabledField;
        // trusted_mail_config has three children: its own "enabled", bimi, and official with six
        // booleans built inline. enabled_on_list and enabled_on_read_mail appear in both bimi and
        // official, each pair with separate instances. The object becomes configFields[44].
        StrictObjectField trustedMailConfigField = Field.strictObjectField("trusted_mail_config", enabled6Field, bimiField, Field.strictObjectField("official", enabledOnList2Field, enabledOnReadMail2Field, highlightOfficialField, highlightOfficialNewsletterField, enabledOfficialMetathreadField, showSignInMetathreadField));
        // category_feedback_config and push_promo_config are built inline and become configFields
        // 45 and 46. push_promo_v2_config, assembled below from six locals, becomes slot 47.
        // category_feedback_config and push_promo_config each declare their own plate_enabled
        // instance, distinct from the one in phishing_config.
        StrictObjectField categoryFeedbackConfigField = Field.strictObjectField("category_feedback_config", Field.booleanField("plate_enabled"), Field.emptyField("enabled_plate_types | ArrayType "), Field.booleanField("is_show_one_per_day"));
        StrictObjectField pushPromoConfigField = Field.strictObjectField("push_promo_config", Field.booleanField("plate_enabled"), Field.integerField("days_delay_if_not_enabled_push"));
        BooleanField isPlateInReadMailEnabledField = Field.booleanField("is_plate_in_read_mail_enabled");
        BooleanField isPlateOnMailSendEnabledField = Field.booleanField("is_plate_on_mail_send_enabled");
        IntegerField quarantinedDaysField = Field.integerField("quarantined_days");
        EmptyField pushPromoExcludeFoldersField = Field.emptyField("push_promo_exclude_folders | ArrayType ");
        // The two delay keys put their unit, hours, in the key itself, and quarantined_days does
        // the same with days. All three are plain integers, and the schema carries no other unit
        // information. push_promo_exclude_folders is the only array in this object.
        IntegerField delayBetweenShowsInReadMailHoursField = Field.integerField("delay_between_shows_in_read_mail_hours");
        IntegerField delayBetweenShowsOnSendMailHoursField = Field.integerField("delay_between_shows_on_send_mail_hours");
        StrictObjectField pushPromoConfigFieldCopy = pushPromoConfigField;
        StrictObjectField categoryFeedbackConfigFieldCopy = categoryFeedbackConfigField;
        StrictObjectField pushPromoV2ConfigField = Field.strictObjectField("push_promo_v2_config", isPlateInReadMailEnabledField, isPlateOnMailSendEnabledField, quarantinedDaysField, pushPromoExcludeFoldersField, delayBetweenShowsInReadMailHoursField, delayBetweenShowsOnSendMailHoursField);
        BooleanField regFormAnalyticsEnabledField = Field.booleanField("reg_form_analytics_enabled");
        BooleanField newExternalAuthField = Field.booleanField("new_external_auth");
        BooleanField newExtAuthForceCollectorsScreenField = Field.booleanField("new_ext_auth_force_collectors_screen");
        // mails_pin is built inline with two booleans and becomes configFields[51]. The three
        // booleans made before it, reg_form_analytics_enabled and the two external-auth flags,
        // fill slots 48 to 50 through aliases.
        StrictObjectField mailsPinField = Field.strictObjectField("mails_pin", Field.booleanField("maillist_enabled"), Field.booleanField("readmail_enabled"));
        BooleanField enabled7Field = Field.booleanField("enabled");
        StringField leftActionField = Field.stringField("left_action");
        StringField rightActionField = Field.stringField("right_action");
        IntegerField visibleCardsAmountField = Field.integerField("visible_cards_amount");
        IntegerField preloadIntervalField = Field.integerField("preload_interval");
        IntegerField operationsBatchIntervalField = Field.integerField("operations_batch_interval");
        IntegerField swipeThresholdPercentField = Field.integerField("swipe_threshold_percent");
        IntegerField maxCardDegreeField = Field.integerField("max_card_degree");
        IntegerField scaleIntervalPercentField = Field.integerField("scale_interval_percent");
        IntegerField verticalIntervalField = Field.integerField("vertical_interval");
        BooleanField newExtAuthForceCollectorsScreenFieldCopy = newExtAuthForceCollectorsScreenField;
        StrictObjectField mailsPinFieldCopy = mailsPinField;
        // swipe_sort has ten children: "enabled", the left and right action strings, and seven
        // integers. Its percentages and its angle are plain integers, as are the intervals. The
        // object becomes configFields[52].
        StrictObjectField swipeSortField = Field.strictObjectField("swipe_sort", enabled7Field, leftActionField, rightActionField, visibleCardsAmountField, preloadIntervalField, operationsBatchIntervalField, swipeThresholdPercentField, maxCardDegreeField, scaleIntervalPercentField, verticalIntervalField);
        // hide_login_services wraps a single array named services and becomes configFields[53].
        // The array is created inline, so it has no local to alias.
        StrictObjectField hideLoginServicesField = Field.strictObjectField("hide_login_services", Field.emptyField("services | ArrayType "));
        BooleanField skipDomainChooserField = Field.booleanField("skip_domain_chooser");
        BooleanField enabled8Field = Field.booleanField("enabled");
        StringField enterBtnPositionField = Field.stringField("enter_btn_position");
        BooleanField immediateCodeAuthEnabledField = Field.booleanField("immediate_code_auth_enabled");
        BooleanField codeAuthEnabledField = Field.booleanField("code_auth_enabled");
        StringField immediateCodeAuthUrlField = Field.stringField("immediate_code_auth_url");
        BooleanField useProviderInfoField = Field.booleanField("use_provider_info");
        StrictObjectField swipeSortFieldCopy = swipeSortField;
        StrictObjectField hideLoginServicesFieldCopy = hideLoginServicesField;
        // two_step_auth is nested inside auth_flow rather than placed in the config array.
        // auth_flow also holds smartlock and account_manager, so three strict objects sit one
        // level below auth_flow. two_step_auth is the first of its children.
        StrictObjectField twoStepAuthField = Field.strictObjectField("two_step_auth", skipDomainChooserField, enabled8Field, enterBtnPositionField, immediateCodeAuthEnabledField, codeAuthEnabledField, immediateCodeAuthUrlField, useProviderInfoField);
        BooleanField emailServicesLocaleIndependentEnabledField = Field.booleanField("email_services_locale_independent_enabled");
        // code_auth_enabled appears twice, once inside two_step_auth and once directly under
        // auth_flow. Each has its own instance, codeAuthEnabledField and codeAuthEnabled2Field. A
        // reader must know which parent is meant, because the key string alone does not identify a
        // single setting.
        BooleanField codeAuthEnabled2Field = Field.booleanField("code_auth_enabled");
        StringField codeAuthUrlField = Field.stringField("code_auth_url");
        BooleanField oauthEnabledField = Field.booleanField("oauth_enabled");
        BooleanField oauthForcedEnabledField = Field.booleanField("oauth_forced_enabled");
        BooleanField refreshTokenUpdateAllowedField = Field.booleanField("refresh_token_update_allowed");
        // Both suppress_oauth keys are strings, not booleans, so the schema records their values
        // as free text, next to the boolean oauth flags.
        StringField newLoginsSuppressOauthField = Field.stringField("new_logins_suppress_oauth");
        StringField existingLoginsSuppressOauthField = Field.stringField("existing_logins_suppress_oauth");
        BooleanField multiAccountEnabledField = Field.booleanField("multi_account_enabled");
        BooleanField enableField = Field.booleanField("enable");
        BooleanField regFormAnalyticsEnabledFieldCopy = regFormAnalyticsEnabledField;
        BooleanField newExternalAuthFieldCopy = newExternalAuthField;
        // smartlock and account_manager each use a key spelled "enable", not "enabled". They are
        // built from two separate instances, enableField and enable2Field. account_manager also
        // holds domains and account_types arrays.
        StrictObjectField smartlockField = Field.strictObjectField("smartlock", enableField);
        BooleanField enable2Field = Field.booleanField("enable");
        EmptyField domainsField = Field.emptyField("domains | ArrayType ");
        EmptyField accountTypesField = Field.emptyField("account_types | ArrayType ");
        StrictObjectField trustedMailConfigFieldCopy = trustedMailConfigField;
        StrictObjectField pushPromoV2ConfigFieldCopy = pushPromoV2ConfigField;
        StrictObjectField accountManagerField = Field.strictObjectField("account_manager", enable2Field, domainsField, accountTypesField);
        LongField okHttpPingIntervalFieldCopy = okHttpPingIntervalField;
        // auth_flow has twelve children, three of them strict objects. It becomes configFields[54]
        // through its alias. reg_flow, built inline next with a use_tabs boolean and a
        // child_eula_url string, becomes slot 55.
        StrictObjectField authFlowField = Field.strictObjectField("auth_flow", twoStepAuthField, emailServicesLocaleIndependentEnabledField, codeAuthEnabled2Field, codeAuthUrlField, oauthEnabledField, oauthForcedEnabledField, refreshTokenUpdateAllowedField, newLoginsSuppressOauthField, existingLoginsSuppressOauthField, multiAccountEnabledField, smartlockField, accountManagerField);
        StrictObjectField regFlowField = Field.strictObjectField("reg_flow", Field.booleanField("use_tabs"), Field.stringField("child_eula_url"));
        BooleanField enabled9Field = Field.booleanField("enabled");
        EmptyField shareExcludeCategoriesField = Field.emptyField("share_exclude_categories | ArrayType ");
        EmptyField shareExcludeFoldersField = Field.emptyField("share_exclude_folders | ArrayType ");
        EmptyField shareExcludeConditionsField = Field.emptyField("share_exclude_conditions | ArrayType ");
        BooleanField needSendCopyAnalyticsField = Field.booleanField("need_send_copy_analytics");
        BooleanField screenshotPromoEnabledField = Field.booleanField("screenshot_promo_enabled");
        BooleanField enabled10Field = Field.booleanField("enabled");
        IntegerField showDelayMinutesField = Field.integerField("show_delay_minutes");
        IntegerField showCountLimitField = Field.integerField("show_count_limit");
        StrictObjectField authFlowFieldCopy = authFlowField;
        StrictObjectField regFlowFieldCopy = regFlowField;
        // share_mail nests promo_popup inline as its last child. enabled10Field belongs to
        // promo_popup, while enabled9Field belongs to share_mail itself. promo_popup also has two
        // integer limits. share_mail becomes configFields[56].
        StrictObjectField shareMailField = Field.strictObjectField("share_mail", enabled9Field, shareExcludeCategoriesField, shareExcludeFoldersField, shareExcludeConditionsField, needSendCopyAnalyticsField, screenshotPromoEnabledField, Field.strictObjectField("promo_popup", enabled10Field, showDelayMinutesField, showCountLimitField));
        // This boolean, the promo-plates object holding one array, and the two booleans after it
        // fill configFields 57 to 60. promo, built below with two arrays, becomes slot 61. All
        // five arrive through aliases except nothing here is assigned twice.
        BooleanField useNativeXmailRegField = Field.booleanField("use_native_xmail_reg");
        StrictObjectField omicronPromoPlatesField = Field.strictObjectField("omicron_promo_plates", Field.emptyField("omicron_promo_list | ArrayType "));
        BooleanField darkThemeActivityRecreateFixField = Field.booleanField("dark_theme_activity_recreate_fix");
        BooleanField regServerValidationPasswordField = Field.booleanField("reg_server_validation_password");
        StrictObjectField promoField = Field.strictObjectField("promo", Field.emptyField("common_rules | ArrayType "), Field.emptyField("leeloo_plates | ArrayType "));
        // The inline-image settings from here through mail_webview_images_direct_download fill
        // configFields 62 to 71. They are an integer count, six booleans, the resize object, the
        // domains array and one more boolean, and they keep the order in which they are declared.
        IntegerField mailViewInlineImagesToLoadImmediateField = Field.integerField("mail_view_inline_images_to_load_immediate");
        BooleanField mailViewInlineImagesPrefetchField = Field.booleanField("mail_view_inline_images_prefetch");
        BooleanField mailViewInlineImagesLazyLoadingField = Field.booleanField("mail_view_inline_images_lazy_loading");
        BooleanField mailViewInlineImagesDirectDownloadField = Field.booleanField("mail_view_inline_images_direct_download");
        BooleanField mailViewInlineImagesUseCacheField = Field.booleanField("mail_view_inline_images_use_cache");
        BooleanField mailViewInlineImagesAsyncLoadingField = Field.booleanField("mail_view_inline_images_async_loading");
        BooleanField mailViewInlineImagesSequentialLoadingField = Field.booleanField("mail_view_inline_images_sequential_loading");
        BooleanField useResizeField = Field.booleanField("use_resize");
        // scale_factor is a string, not a number, inside the two-child resize config. The schema
        // records it as text even though use_resize, beside it, is a boolean.
        StringField scaleFactorField = Field.stringField("scale_factor");
        BooleanField mailViewInlineImagesLazyLoadingFieldCopy = mailViewInlineImagesLazyLoadingField;
        BooleanField mailViewInlineImagesDirectDownloadFieldCopy = mailViewInlineImagesDirectDownloadField;
        StrictObjectField mailViewInlineImagesResizeConfigField = Field.strictObjectField("mail_view_inline_images_resize_config", useResizeField, scaleFactorField);
        EmptyField mailViewInlineImagesDomainsField = Field.emptyField("mail_view_inline_images_domains | ArrayType ");
        BooleanField mailWebviewImagesDirectDownloadField = Field.booleanField("mail_webview_images_direct_download");
        BooleanField overriddenField = Field.booleanField("overridden");
        EmptyField drawableField = Field.emptyField("drawable | ArrayType ");
        EmptyField stringsField = Field.emptyField("strings | ArrayType ");
        StrictObjectField mailViewInlineImagesResizeConfigFieldCopy = mailViewInlineImagesResizeConfigField;
        EmptyField mailViewInlineImagesDomainsFieldCopy = mailViewInlineImagesDomainsField;
        // resources holds the overridden flag plus drawable and strings arrays, and becomes
        // configFields[72]. The postpone-reply flag, dynamic_strings, stickers and the three
        // booleans that follow fill slots 73 to 78.
        StrictObjectField resourcesField = Field.strictObjectField("resources", overriddenField, drawableField, stringsField);
        BooleanField mailViewPostponeReplyShowField = Field.booleanField("mail_view_postpone_reply_show");
        EmptyField dynamicStringsField = Field.emptyField("dynamic_strings | ArrayType ");
        EmptyField stickersField = Field.emptyField("stickers | ArrayType ");
        BooleanField useCommonMailListField = Field.booleanField("use_common_mail_list");
        BooleanField useReferenceTableField = Field.booleanField("use_reference_table");
        BooleanField isUsingJsCalculatedHeightField = Field.booleanField("is_using_js_calculated_height");
        StringField restoreAccessUrlField = Field.stringField("restore_access_url");
        StringField cleanmasterUrlField = Field.stringField("cleanmaster_url");
        StringField createNewFolderItemField = Field.stringField("create_new_folder_item");
        StringField fastActionsField = Field.stringField("fast_actions");
        StrictObjectField resourcesFieldCopy = resourcesField;
        BooleanField mailViewPostponeReplyShowFieldCopy = mailViewPostponeReplyShowField;
        // folders_drawer_config holds two strings, create_new_folder_item and fast_actions, and
        // becomes configFields[81]. It comes after restore_access_url at slot 79 and the next URL
        // string at slot 80. Both of its entries are strings, not booleans or arrays.
        StrictObjectField foldersDrawerConfigField = Field.strictObjectField("folders_drawer_config", createNewFolderItemField, fastActionsField);
        StringField covidUrlField = Field.stringField("covid_url");
        StringField themePickerUrlField = Field.stringField("theme_picker_url");
        StringField urlField = Field.stringField("url");
        BooleanField enabledInAccountMenuField = Field.booleanField("enabled_in_account_menu");
        BooleanField unpaidBillsCounterEnabledField = Field.booleanField("unpaid_bills_counter_enabled");
        IntegerField finesLimitField = Field.integerField("fines_limit");
        IntegerField billsLimitField = Field.integerField("bills_limit");
        BooleanField qrScannerEnabledField = Field.booleanField("qr_scanner_enabled");
        StringField refreshWebviewAfterScannerField = Field.stringField("refresh_webview_after_scanner");
        StrictObjectField foldersDrawerConfigFieldCopy = foldersDrawerConfigField;
        StringField covidUrlFieldCopy = covidUrlField;
        // payment_center has seven children. fines_limit and bills_limit are integers, and
        // refresh_webview_after_scanner is a string, not a boolean. The object becomes
        // configFields[84], between theme_picker_url at 83 and eula_url at 85.
        StrictObjectField paymentCenterField = Field.strictObjectField("payment_center", urlField, enabledInAccountMenuField, unpaidBillsCounterEnabledField, finesLimitField, billsLimitField, qrScannerEnabledField, refreshWebviewAfterScannerField);
        StringField eulaUrlField = Field.stringField("eula_url");
        // skip_worker_connection_check stays at the top level as configFields[86]. The similar
        // skip_connection_check goes inside sync_messages_connection_check, which becomes slot 87.
        // The two keys therefore live at different depths and are separate settings.
        BooleanField skipWorkerConnectionCheckField = Field.booleanField("skip_worker_connection_check");
        BooleanField skipConnectionCheckField = Field.booleanField("skip_connection_check");
        IntegerField backoffCriteriaField = Field.integerField("backoff_criteria");
        StrictObjectField paymentCenterFieldCopy = paymentCenterField;
        StringField eulaUrlFieldCopy = eulaUrlField;
        StrictObjectField syncMessagesConnectionCheckField = Field.strictObjectField("sync_messages_connection_check", skipConnectionCheckField, backoffCriteriaField);
        BooleanField useExpeditedSettingsForForceSyncField = Field.booleanField("use_expedited_settings_for_force_sync");
        // From use_new_eula_strings on, plain top-level leaves are assigned directly, in
        // declaration order, to configFields 89 to 105. The run ends with a string experiment key.
        // use_expedited_settings_for_force_sync, made just before this line, reaches slot 88
        // through an alias.
        BooleanField useNewEulaStringsField = Field.booleanField("use_new_eula_strings");
        BooleanField allowRegistrationsWithoutPhoneField = Field.booleanField("allow_registrations_without_phone");
        BooleanField internetruRegistrationEnabledField = Field.booleanField("internetru_registration_enabled");
        BooleanField internetruSecurityEnabledField = Field.booleanField("internetru_security_enabled");
        BooleanField miniMailField = Field.booleanField("mini_mail");
        BooleanField lightModeField = Field.booleanField("light_mode");
        BooleanField collectorsEnabledField = Field.booleanField("collectors_enabled");
        BooleanField collectorsHintEnabledField = Field.booleanField("collectors_hint_enabled");
        BooleanField unsubscribeEnabledField = Field.booleanField("unsubscribe_enabled");
        StringField securitySettingsUrlField = Field.stringField("security_settings_url");
        // security_settings_domains is a single string, not an array-marked field like most of the
        // domain lists in this method. Its value is one piece of text as far as the schema goes.
        StringField securitySettingsDomainsField = Field.stringField("security_settings_domains");
        BooleanField showRemoveDialogInMailViewField = Field.booleanField("show_remove_dialog_in_mail_view");
        BooleanField sanitizeHtmlEnabledField = Field.booleanField("sanitize_html_enabled");
        BooleanField checkFacebookInstalledField = Field.booleanField("check_facebook_installed");
        BooleanField enableReportLastExitReasonIdField = Field.booleanField("enable_report_last_exit_reason_id");
        BooleanField enableForceAuthByVkidField = Field.booleanField("enable_force_auth_by_vkid");
        StringField xmailMigrationEntryPointExpField = Field.stringField("xmail_migration_entry_point_exp");
        BooleanField enabled11Field = Field.booleanField("enabled");
        IntegerField showIntervalField = Field.integerField("show_interval");
        StringField helpUrlField = Field.stringField("help_url");
        BooleanField openHelpInTabField = Field.booleanField("open_help_in_tab");
        BooleanField ignorePromoSheetTimeoutField = Field.booleanField("ignore_promo_sheet_timeout");
        IntegerField showCountField = Field.integerField("show_count");
        BooleanField enabledMigrateButtonField = Field.booleanField("enabled_migrate_button");
        BooleanField enabledInfoButtonField = Field.booleanField("enabled_info_button");
        StrictObjectField syncMessagesConnectionCheckFieldCopy = syncMessagesConnectionCheckField;
        BooleanField useExpeditedSettingsForForceSyncFieldCopy = useExpeditedSettingsForForceSyncField;
        // This promo config has eight children. show_interval and show_count are integers,
        // help_url is a string and the rest are booleans. It becomes configFields[106].
        StrictObjectField xmailPromoConfigField = Field.strictObjectField("xmail_promo_config", enabled11Field, showIntervalField, helpUrlField, openHelpInTabField, ignorePromoSheetTimeoutField, showCountField, enabledMigrateButtonField, enabledInfoButtonField);
        BooleanField enabled12Field = Field.booleanField("enabled");
        LongField getSocialAccountsRequestTimeoutField = Field.longField("get_social_accounts_request_timeout");
        LongField bindEmailRequestTimeoutField = Field.longField("bind_email_request_timeout");
        BooleanField enabled13Field = Field.booleanField("enabled");
        BooleanField closeVisibleField = Field.booleanField("close_visible");
        BooleanField handleViewVisibleField = Field.booleanField("handle_view_visible");
        BooleanField mailViewInlineImagesPrefetchFieldCopy = mailViewInlineImagesPrefetchField;
        StrictObjectField xmailPromoConfigFieldCopy = xmailPromoConfigField;
        // new_promo becomes the last child of the bind-email promo object built just below it.
        // That object also holds enabled12Field and two long request timeouts. The outer object
        // becomes configFields[107].
        StrictObjectField newPromoField = Field.strictObjectField("new_promo", enabled13Field, closeVisibleField, handleViewVisibleField);
        IntegerField mailViewInlineImagesToLoadImmediateFieldCopy = mailViewInlineImagesToLoadImmediateField;
        StrictObjectField vkidBindEmailPromoField = Field.strictObjectField("vkid_bind_email_promo", enabled12Field, getSocialAccountsRequestTimeoutField, bindEmailRequestTimeoutField, newPromoField);
        BooleanField userRegisteredByVkidPromoEnabledField = Field.booleanField("user_registered_by_vkid_promo_enabled");
        BooleanField enabled14Field = Field.booleanField("enabled");
        // bind_email_request_timeout is declared again here as a new LongField for
        // vk_bind_in_settings. It is the same key at a different path, not a shared instance, so
        // its two occurrences can be changed independently.
        LongField bindEmailRequestTimeout2Field = Field.longField("bind_email_request_timeout");
        BooleanField userRegisteredByVkidPromoEnabledFieldCopy = userRegisteredByVkidPromoEnabledField;
        StrictObjectField vkBindInSettingsField = Field.strictObjectField("vk_bind_in_settings", enabled14Field, bindEmailRequestTimeout2Field);
        BooleanField enabled15Field = Field.booleanField("enabled");
        EmptyField npcTypeGroupsField = Field.emptyField("npc_type_groups | ArrayType ");
        StrictObjectField vkBindInSettingsFieldCopy = vkBindInSettingsField;
        // npc_promo has "enabled" plus an array of type groups and becomes configFields[110]. It
        // comes after the registered-user promo boolean at 108 and vk_bind_in_settings at 109.
        StrictObjectField npcPromoField = Field.strictObjectField("npc_promo", enabled15Field, npcTypeGroupsField);
        BooleanField enabled16Field = Field.booleanField("enabled");
        BooleanField emailPromoEnabledField = Field.booleanField("email_promo_enabled");
        IntegerField periodField = Field.integerField("period");
        IntegerField appRunsBeforeStartField = Field.integerField("app_runs_before_start");
        BooleanField forceShowField = Field.booleanField("force_show");
        StrictObjectField vkidBindEmailPromoFieldCopy = vkidBindEmailPromoField;
        StrictObjectField npcPromoFieldCopy = npcPromoField;
        // multiacc_promo has two booleans, the integers period and app_runs_before_start, and a
        // force_show boolean. It becomes configFields[111].
        StrictObjectField multiaccPromoField = Field.strictObjectField("multiacc_promo", enabled16Field, emailPromoEnabledField, periodField, appRunsBeforeStartField, forceShowField);
        BooleanField showPromoField = Field.booleanField("show_promo");
        IntegerField daysAfterRegistrationField = Field.integerField("days_after_registration");
        IntegerField showPeriodDaysField = Field.integerField("show_period_days");
        IntegerField helperAwaitTimeoutMsField = Field.integerField("helper_await_timeout_ms");
        StringField imageField = Field.stringField("image");
        StrictObjectField promoFieldCopy = promoField;
        StrictObjectField multiaccPromoFieldCopy = multiaccPromoField;
        // security_checkup declares helper_await_timeout_ms with integerField, while several other
        // timeouts in this method use longField. image is a string. The object becomes
        // configFields[112].
        StrictObjectField securityCheckupField = Field.strictObjectField("security_checkup", showPromoField, daysAfterRegistrationField, showPeriodDaysField, helperAwaitTimeoutMsField, imageField);
        // data_attributes_extraction_enabled and the three link arrays that follow fill
        // configFields 113 to 116 through aliases. The directly assigned leaves start again at
        // slot 117.
        BooleanField dataAttributesExtractionEnabledField = Field.booleanField("data_attributes_extraction_enabled");
        EmptyField linksReplacementRulesField = Field.emptyField("links_replacement_rules | ArrayType ");
        EmptyField appendingQueryParamsToLinksField = Field.emptyField("appending_query_params_to_links | ArrayType ");
        EmptyField mailAppDeepLinksField = Field.emptyField("mail_app_deep_links | ArrayType ");
        BooleanField addContactFooterEnabledField = Field.booleanField("add_contact_footer_enabled");
        BooleanField readPushButtonShowField = Field.booleanField("read_push_button_show");
        BooleanField pushActionIconAllowedField = Field.booleanField("push_action_icon_allowed");
        BooleanField libverifyEnabledField = Field.booleanField("libverify_enabled");
        BooleanField accountManagerFallbackEnabledField = Field.booleanField("account_manager_fallback_enabled");
        BooleanField accountManagerAddingFallbackEnabledField = Field.booleanField("account_manager_adding_fallback_enabled");
        BooleanField recaptchaEnabledField = Field.booleanField("recaptcha_enabled");
        BooleanField msgBodyAdBlockEnabledField = Field.booleanField("msg_body_ad_block_enabled");
        // connection_sampling_period_seconds is the one integer in the run of top-level leaves
        // that fills configFields 117 to 135. The rest of that run are booleans and array-marked
        // lists, assigned directly in declaration order.
        IntegerField connectionSamplingPeriodSecondsField = Field.integerField("connection_sampling_period_seconds");
        EmptyField searchTransactionCategoriesField = Field.emptyField("search_transaction_categories | ArrayType ");
        BooleanField useNotOnlyTransactionCategoriesForSearchField = Field.booleanField("use_not_only_transaction_categories_for_search");
        EmptyField searchCategoriesField = Field.emptyField("search_categories | ArrayType ");
        BooleanField searchByLabelsEnabledField = Field.booleanField("search_by_labels_enabled");
        EmptyField labelsForSearchField = Field.emptyField("labels_for_search | ArrayType ");
        EmptyField enabledSoundsField = Field.emptyField("enabled_sounds | ArrayType ");
        BooleanField logsInCrashReportEnabledField = Field.booleanField("logs_in_crash_report_enabled");
        BooleanField userDataRefreshEnabledField = Field.booleanField("user_data_refresh_enabled");
        BooleanField submitFormEnabledField = Field.booleanField("submit_form_enabled");
        BooleanField safetyVerificationEnabledField = Field.booleanField("safety_verification_enabled");
        EmptyField allowChangeExistingCategoryInField = Field.emptyField("allow_change_existing_category_in | ArrayType ");
        EmptyField allowAssignCategoryInField = Field.emptyField("allow_assign_category_in | ArrayType ");
        BooleanField allowFilterCreationField = Field.booleanField("allow_filter_creation");
        EmptyField transactionCategoriesOrderField = Field.emptyField("transaction_categories_order | ArrayType ");
        EmptyField appendingQueryParamsToLinksFieldCopy = appendingQueryParamsToLinksField;
        EmptyField mailAppDeepLinksFieldCopy = mailAppDeepLinksField;
        // change_category has two category arrays, a filter-creation boolean and a
        // transaction-order array, and becomes configFields[136]. Its arrays are separate keys
        // from the search category arrays declared above.
        StrictObjectField changeCategoryField = Field.strictObjectField("change_category", allowChangeExistingCategoryInField, allowAssignCategoryInField, allowFilterCreationField, transactionCategoriesOrderField);
        BooleanField scheduleSendField = Field.booleanField("schedule_send");
        EmptyField disabledScheduleMailboxesField = Field.emptyField("disabled_schedule_mailboxes | ArrayType ");
        StringField defaultTabField = Field.stringField("default_tab");
        IntegerField delayField = Field.integerField("delay");
        EmptyField linksReplacementRulesFieldCopy = linksReplacementRulesField;
        StrictObjectField changeCategoryFieldCopy = changeCategoryField;
        // schedule holds the schedule_send boolean, an array of disabled mailboxes, a default_tab
        // string and an integer delay. It becomes configFields[137]. Its delay key is distinct
        // from the long "delay" used in the bundle_update objects.
        StrictObjectField scheduleField = Field.strictObjectField("schedule", scheduleSendField, disabledScheduleMailboxesField, defaultTabField, delayField);
        IntegerField metaThreadOptionField = Field.integerField("meta_thread_option");
        IntegerField mailCheckField = Field.integerField("mail_check");
        IntegerField helpersField = Field.integerField("helpers");
        IntegerField securityField = Field.integerField("security");
        IntegerField boundAccsListField = Field.integerField("bound_accs_list");
        IntegerField filtersField = Field.integerField("filters");
        IntegerField aliasesField = Field.integerField("aliases");
        IntegerField collectorsField = Field.integerField("collectors");
        IntegerField unpaidBillsCounterField = Field.integerField("unpaid_bills_counter");
        IntegerField xmailMigrationField = Field.integerField("xmail_migration");
        IntegerField reminderPushIntervalField = Field.integerField("reminder_push_interval");
        BooleanField dataAttributesExtractionEnabledFieldCopy = dataAttributesExtractionEnabledField;
        StrictObjectField scheduleFieldCopy = scheduleField;
        // app_sync has eleven children, all integers and nothing else. It becomes
        // configFields[138]. The assertions array, an adapter boolean and a backport array follow
        // at slots 139 to 141.
        StrictObjectField appSyncField = Field.strictObjectField("app_sync", metaThreadOptionField, mailCheckField, helpersField, securityField, boundAccsListField, filtersField, aliasesField, collectorsField, unpaidBillsCounterField, xmailMigrationField, reminderPushIntervalField);
        EmptyField enabledAssertionsField = Field.emptyField("enabled_assertions | ArrayType ");
        BooleanField fixEndlessAdapterField = Field.booleanField("fix_endless_adapter");
        EmptyField notificationsSettingsBackportField = Field.emptyField("notifications_settings_backport | ArrayType ");
        BooleanField enabled17Field = Field.booleanField("enabled");
        BooleanField dbInsertOrIgnoreEnabledField = Field.booleanField("db_insert_or_ignore_enabled");
        IntegerField maxMissedStartsField = Field.integerField("max_missed_starts");
        IntegerField timePeriodField = Field.integerField("time_period");
        IntegerField timeFlexField = Field.integerField("time_flex");
        IntegerField startHourField = Field.integerField("start_hour");
        IntegerField endHourField = Field.integerField("end_hour");
        IntegerField shrinkAttachmentsLimitSizeMbField = Field.integerField("shrink_attachments_limit_size_mb");
        IntegerField shrinkSoftModePeriodInDaysField = Field.integerField("shrink_soft_mode_period_in_days");
        BooleanField fixEndlessAdapterFieldCopy = fixEndlessAdapterField;
        EmptyField notificationsSettingsBackportFieldCopy = notificationsSettingsBackportField;
        // shrink_config has nine children: two booleans and seven integers. start_hour and
        // end_hour are independent integers, and nothing in this declaration ties one to the
        // other. The object becomes configFields[142].
        StrictObjectField shrinkConfigField = Field.strictObjectField("shrink_config", enabled17Field, dbInsertOrIgnoreEnabledField, maxMissedStartsField, timePeriodField, timeFlexField, startHourField, endHourField, shrinkAttachmentsLimitSizeMbField, shrinkSoftModePeriodInDaysField);
        BooleanField uriDecodeInAttachmentsEnabledField = Field.booleanField("uri_decode_in_attachments_enabled");
        BooleanField realSelectAllEnabledField = Field.booleanField("real_select_all_enabled");
        BooleanField realSelectAllEnabledInTrashField = Field.booleanField("real_select_all_enabled_in_trash");
        // This minimum-version key is a string, so any version ordering is not expressed in the
        // schema. The leaves from uri_decode_in_attachments_enabled through smart_reply_enabled
        // fill configFields 143 to 153. dkim_warning, contacts_orm and the DKIM URL among them are
        // strings.
        StringField minSupportedSbrowserVersionField = Field.stringField("min_supported_sbrowser_version");
        BooleanField unifiedAttachDownloadEnabledField = Field.booleanField("unified_attach_download_enabled");
        BooleanField personalDataProcessingDenialVisibleField = Field.booleanField("personal_data_processing_denial_visible");
        BooleanField cloudUploadEnabledField = Field.booleanField("cloud_upload_enabled");
        StringField dkimWarningField = Field.stringField("dkim_warning");
        StringField contactsOrmField = Field.stringField("contacts_orm");
        StringField defaultDkimMoreUrlField = Field.stringField("default_dkim_more_url");
        BooleanField smartReplyEnabledField = Field.booleanField("smart_reply_enabled");
        BooleanField enabledInMailField = Field.booleanField("enabled_in_mail");
        BooleanField enabledInThreadField = Field.booleanField("enabled_in_thread");
        StringField bubbleActionField = Field.stringField("bubble_action");
        BooleanField cleanBtnEnabledField = Field.booleanField("clean_btn_enabled");
        IntegerField maxEditLinesField = Field.integerField("max_edit_lines");
        StrictObjectField shrinkConfigFieldCopy = shrinkConfigField;
        BooleanField uriDecodeInAttachmentsEnabledFieldCopy = uriDecodeInAttachmentsEnabledField;
        // fast_reply has no plain "enabled" key. Its switches are enabled_in_mail and
        // enabled_in_thread, next to a bubble_action string, a clean-button flag and the integer
        // max_edit_lines. The object becomes configFields[154].
        StrictObjectField fastReplyField = Field.strictObjectField("fast_reply", enabledInMailField, enabledInThreadField, bubbleActionField, cleanBtnEnabledField, maxEditLinesField);
        BooleanField backendQuoteEnabledField = Field.booleanField("backend_quote_enabled");
        // backend_quote_enabled and the server quotation threshold integer fill configFields 155
        // and 156. drawer_scroll_angle through app_wall_sections then fill slots 157 to 161
        // directly.
        IntegerField serverQuotationTrasholdField = Field.integerField("server_quotation_trashold");
        IntegerField drawerScrollAngleField = Field.integerField("drawer_scroll_angle");
        BooleanField firebasePerformanceEnabledField = Field.booleanField("firebase_performance_enabled");
        BooleanField authTypePreferenceEnabledField = Field.booleanField("auth_type_preference_enabled");
        BooleanField sanitizeCookieRedirectEnabledField = Field.booleanField("sanitize_cookie_redirect_enabled");
        EmptyField appWallSectionsField = Field.emptyField("app_wall_sections | ArrayType ");
        BooleanField enabled18Field = Field.booleanField("enabled");
        BooleanField enabled19Field = Field.booleanField("enabled");
        StrictObjectField fastReplyFieldCopy = fastReplyField;
        BooleanField backendQuoteEnabledFieldCopy = backendQuoteEnabledField;
        // open_congratulation_screen sits two levels inside address_book, on the path address_book
        // → local_contacts_birthdays → open_congratulation_screen → enabled. A local is not needed
        // for ordering, since nested factory calls are evaluated before the enclosing one.
        StrictObjectField openCongratulationScreenField = Field.strictObjectField("open_congratulation_screen", enabled19Field);
        StrictObjectField appSyncFieldCopy = appSyncField;
        EmptyField enabledAssertionsFieldCopy = enabledAssertionsField;
        // address_book wraps only local_contacts_birthdays, whose children are enabled18Field and
        // the congratulation object. address_book becomes configFields[162], and the two web URL
        // strings follow at 163 and 164.
        StrictObjectField addressBookField = Field.strictObjectField("address_book", Field.strictObjectField("local_contacts_birthdays", enabled18Field, openCongratulationScreenField));
        StringField clndWebField = Field.stringField("clnd_web");
        StringField notesWebField = Field.stringField("notes_web");
        BooleanField calendarEnabledField = Field.booleanField("calendar_enabled");
        StringField portalCalendarUrlField = Field.stringField("portal_calendar_url");
        StringField calendarNewEventUrlField = Field.stringField("calendar_new_event_url");
        BooleanField tasksEnabledField = Field.booleanField("tasks_enabled");
        StringField portalTasksUrlField = Field.stringField("portal_tasks_url");
        EmptyField criticalUrlsField = Field.emptyField("critical_urls | ArrayType ");
        EmptyField portalCriticalUrlsField = Field.emptyField("portal_critical_urls | ArrayType ");
        EmptyField interceptRequestUrlsField = Field.emptyField("intercept_request_urls | ArrayType ");
        EmptyField offlineCriticalUrlsField = Field.emptyField("offline_critical_urls | ArrayType ");
        StringField clndWebFieldCopy = clndWebField;
        StringField notesWebFieldCopy = notesWebField;
        // calendar_offline_mode nests two arrays inside calendar_todo, while critical_urls and
        // portal_critical_urls stay direct children of calendar_todo. A key's place in this tree
        // depends on which call receives it, not on where the key is declared.
        StrictObjectField calendarOfflineModeField = Field.strictObjectField("calendar_offline_mode", interceptRequestUrlsField, offlineCriticalUrlsField);
        EmptyField portalAuthFailedUrlsField = Field.emptyField("portal_auth_failed_urls | ArrayType ");
        EmptyField calendarUrlsField = Field.emptyField("calendar_urls | ArrayType ");
        BooleanField openMessageDeeplinkEnabledField = Field.booleanField("open_message_deeplink_enabled");
        BooleanField openAttachDeeplinkEnabledField = Field.booleanField("open_attach_deeplink_enabled");
        BooleanField createEventFromMessageEnabledField = Field.booleanField("create_event_from_message_enabled");
        BooleanField createEventFromThirdPartyAppsEnabledField = Field.booleanField("create_event_from_third_party_apps_enabled");
        StringField graphQlApiUrlField = Field.stringField("graph_ql_api_url");
        LongField graphQlTimeoutInMillisField = Field.longField("graph_ql_timeout_in_millis");
        StringField authTypeField = Field.stringField("auth_type");
        StringField calendarForSpecificDayUrlField = Field.stringField("calendar_for_specific_day_url");
        StringField calendarInvitationsUrlField = Field.stringField("calendar_invitations_url");
        StrictObjectField addressBookFieldCopy = addressBookField;
        StrictObjectField securityCheckupFieldCopy = securityCheckupField;
        // calendar_todo has nineteen children, including the offline-mode object and five URL
        // strings. graph_ql_timeout_in_millis is a LongField and auth_type is a string. The object
        // becomes configFields[165].
        StrictObjectField calendarTodoField = Field.strictObjectField("calendar_todo", calendarEnabledField, portalCalendarUrlField, calendarNewEventUrlField, tasksEnabledField, portalTasksUrlField, criticalUrlsField, portalCriticalUrlsField, calendarOfflineModeField, portalAuthFailedUrlsField, calendarUrlsField, openMessageDeeplinkEnabledField, openAttachDeeplinkEnabledField, createEventFromMessageEnabledField, createEventFromThirdPartyAppsEnabledField, graphQlApiUrlField, graphQlTimeoutInMillisField, authTypeField, calendarForSpecificDayUrlField, calendarInvitationsUrlField);
        // short_create_event is built inline and becomes the first child of calendar, with an
        // integer event_duration_in_minutes. prefetch_network_content, built next, pairs "enabled"
        // with an integer timeout_hours.
        StrictObjectField shortCreateEventField = Field.strictObjectField("short_create_event", Field.booleanField("enabled"), Field.integerField("event_duration_in_minutes"));
        BooleanField enabled20Field = Field.booleanField("enabled");
        IntegerField timeoutHoursField = Field.integerField("timeout_hours");
        StrictObjectField calendarTodoFieldCopy = calendarTodoField;
        StrictObjectField prefetchNetworkContentField = Field.strictObjectField("prefetch_network_content", enabled20Field, timeoutHoursField);
        StringField minChromeConsoleLogLevelField = Field.stringField("min_chrome_console_log_level");
        BooleanField snackbarEventCreatedEnabledField = Field.booleanField("snackbar_event_created_enabled");
        StringField type2Field = Field.stringField("type");
        BooleanField regServerValidationPasswordFieldCopy = regServerValidationPasswordField;
        // actionFields is a one-element array passed straight to the factory. The result is the
        // same as passing type2Field as a lone argument, which is what notes does for its own
        // bottom_bar.
        Field[] actionFields = {type2Field};
        BooleanField darkThemeActivityRecreateFixFieldCopy = darkThemeActivityRecreateFixField;
        // bottom_bar nests three levels deep: bottom_bar → center_item → action → type, which is a
        // string. Only the innermost object holds a leaf.
        StrictObjectField bottomBarField = Field.strictObjectField("bottom_bar", Field.strictObjectField("center_item", Field.strictObjectField("action", actionFields)));
        BooleanField enabled21Field = Field.booleanField("enabled");
        BooleanField autoField = Field.booleanField("auto");
        LongField delay2Field = Field.longField("delay");
        StringField hostUrlField = Field.stringField("host_url");
        StringField manifestNameField = Field.stringField("manifest_name");
        StrictObjectField omicronPromoPlatesFieldCopy = omicronPromoPlatesField;
        BooleanField useNativeXmailRegFieldCopy = useNativeXmailRegField;
        // versions maps free keys to string values. Together with enabled, auto, a long delay,
        // host_url and manifest_name, it forms bundle_update, whose last child is
        // install_test_bundle_by_deeplink.
        FreeObjectField versionsField = Field.freeObjectField("versions", Field.stringField(""));
        BooleanField enabled22Field = Field.booleanField("enabled");
        EmptyField allowedCdnHostsField = Field.emptyField("allowed_cdn_hosts | ArrayType ");
        BooleanField autoRestartField = Field.booleanField("auto_restart");
        StrictObjectField shareMailFieldCopy = shareMailField;
        EmptyField loginSuggestedDomainsFieldCopy = loginSuggestedDomainsField;
        StrictObjectField installTestBundleByDeeplinkField = Field.strictObjectField("install_test_bundle_by_deeplink", enabled22Field, allowedCdnHostsField, autoRestartField);
        EmptyField accountSettingsFieldCopy = accountSettingsField;
        // This bundle_update belongs to calendar. notes builds its own bundle_update with the same
        // seven keys from new instances, so editing one leaves the other unchanged.
        StrictObjectField bundleUpdateField = Field.strictObjectField("bundle_update", enabled21Field, autoField, delay2Field, hostUrlField, manifestNameField, versionsField, installTestBundleByDeeplinkField);
        BooleanField oldUrlHandlerEnabledField = Field.booleanField("old_url_handler_enabled");
        // Under calendar, full_screen_web_view_config holds transparent_background_enabled and
        // storage_enabled. The object of the same name at the end of notes holds storage_enabled
        // and show_webview_under_toolbar_enabled instead.
        StrictObjectField fullScreenWebViewConfigField = Field.strictObjectField("full_screen_web_view_config", Field.booleanField("transparent_background_enabled"), Field.booleanField("storage_enabled"));
        EmptyField fullscreenUrlActionParamRegexpField = Field.emptyField("fullscreen_url_action_param_regexp | ArrayType ");
        EmptyField fullscreenUrlPathRegexpField = Field.emptyField("fullscreen_url_path_regexp | ArrayType ");
        StringField universalLinkRoutingConfigField = Field.stringField("universal_link_routing_config");
        BooleanField enabledForFullscreenField = Field.booleanField("enabled_for_fullscreen");
        BooleanField enabledForAppField = Field.booleanField("enabled_for_app");
        BooleanField privacyPolicyPermissionPlateEnabledFieldCopy = privacyPolicyPermissionPlateEnabledField;
        // calendar has fourteen children. restore_url, unread_indicator and
        // network_checking_enabled are built inline in the call itself. calendar becomes
        // configFields[166].
        StrictObjectField calendarField = Field.strictObjectField("calendar", shortCreateEventField, prefetchNetworkContentField, minChromeConsoleLogLevelField, snackbarEventCreatedEnabledField, bottomBarField, bundleUpdateField, oldUrlHandlerEnabledField, fullScreenWebViewConfigField, fullscreenUrlActionParamRegexpField, fullscreenUrlPathRegexpField, universalLinkRoutingConfigField, Field.strictObjectField("restore_url", enabledForFullscreenField, enabledForAppField), Field.strictObjectField("unread_indicator", Field.booleanField("enabled"), Field.integerField("days_count_to_monitor")), Field.booleanField("network_checking_enabled"));
        // calendar_plates_config nests ics_in_mail_view and ml_in_mail_view, each with four
        // children. search_in_all_calendars_enabled appears in both as separate instances. The
        // object becomes configFields[167].
        StrictObjectField calendarPlatesConfigField = Field.strictObjectField("calendar_plates_config", Field.strictObjectField("ics_in_mail_view", Field.booleanField("enabled"), Field.booleanField("need_hide_ics_attach"), Field.booleanField("intersecting_events_enabled"), Field.booleanField("search_in_all_calendars_enabled")), Field.strictObjectField("ml_in_mail_view", Field.booleanField("enabled"), Field.emptyField("not_support_types | ArrayType "), Field.booleanField("search_in_all_calendars_enabled"), Field.booleanField("open_note_template_enabled")));
        BooleanField enabled23Field = Field.booleanField("enabled");
        IntegerField daysCountToSearchField = Field.integerField("days_count_to_search");
        IntegerField daysCountToShowField = Field.integerField("days_count_to_show");
        IntegerField eventsCountToShowField = Field.integerField("events_count_to_show");
        BooleanField updateOnHideAppField = Field.booleanField("update_on_hide_app");
        IntegerField retryCountField = Field.integerField("retry_count");
        IntegerField timeoutSecondsField = Field.integerField("timeout_seconds");
        // promo_config declares its "type" key as an integer, while the "type" keys in clicker and
        // in both bottom_bar actions are strings. The same key name carries different types at
        // different paths.
        StrictObjectField promoConfigField = Field.strictObjectField("promo_config", Field.booleanField("enabled"), Field.integerField("type"));
        BooleanField enabled24Field = Field.booleanField("enabled");
        IntegerField maxCountField = Field.integerField("max_count");
        BooleanField enabled25Field = Field.booleanField("enabled");
        StrictObjectField calendarPlatesConfigFieldCopy = calendarPlatesConfigField;
        // openCongratulation2Field is a second open_congratulation_screen, this time under
        // agenda's system_contacts_birthdays. current_day builds a third one inline, so each
        // birthdays object owns its own.
        StrictObjectField openCongratulation2Field = Field.strictObjectField("open_congratulation_screen", enabled25Field);
        StrictObjectField calendarFieldCopy = calendarField;
        // calendar_widget_config holds agenda and current_day. agenda has thirteen children.
        // current_day is built inline and repeats most of them, but it has no days_count_to_show
        // and no promo_config, which leaves it eleven. The object becomes configFields[168].
        StrictObjectField calendarWidgetConfigField = Field.strictObjectField("calendar_widget_config", Field.strictObjectField("agenda", enabled23Field, daysCountToSearchField, daysCountToShowField, eventsCountToShowField, updateOnHideAppField, retryCountField, timeoutSecondsField, promoConfigField, Field.strictObjectField("system_contacts_birthdays", enabled24Field, maxCountField, openCongratulation2Field), Field.integerField("update_delay_threshold"), Field.integerField("event_title_max_lines"), Field.integerField("event_description_max_lines"), Field.booleanField("partially_update_enabled")), Field.strictObjectField("current_day", Field.booleanField("enabled"), Field.integerField("days_count_to_search"), Field.integerField("events_count_to_show"), Field.booleanField("update_on_hide_app"), Field.integerField("retry_count"), Field.integerField("timeout_seconds"), Field.strictObjectField("system_contacts_birthdays", Field.booleanField("enabled"), Field.integerField("max_count"), Field.strictObjectField("open_congratulation_screen", Field.booleanField("enabled"))), Field.integerField("update_delay_threshold"), Field.integerField("event_title_max_lines"), Field.integerField("event_description_max_lines"), Field.booleanField("partially_update_enabled")));
        // calendar_notification_config has four children: three notification objects with the same
        // keys (enabled, snooze_delay_minutes and large_icon_enabled) and the path actions →
        // open_message → enabled. It becomes configFields[169].
        StrictObjectField calendarNotificationConfigField = Field.strictObjectField("calendar_notification_config", Field.strictObjectField("ml_notification", Field.booleanField("enabled"), Field.integerField("snooze_delay_minutes"), Field.booleanField("large_icon_enabled")), Field.strictObjectField("reminder_notification", Field.booleanField("enabled"), Field.integerField("snooze_delay_minutes"), Field.booleanField("large_icon_enabled")), Field.strictObjectField("reminder_with_call_notification", Field.booleanField("enabled"), Field.integerField("snooze_delay_minutes"), Field.booleanField("large_icon_enabled")), Field.strictObjectField("actions", Field.strictObjectField("open_message", Field.booleanField("enabled"))));
        StringField notesUrlField = Field.stringField("notes_url");
        StringField newNoteUrlField = Field.stringField("new_note_url");
        StringField noteByTemplateUrlField = Field.stringField("note_by_template_url");
        EmptyField hostsField = Field.emptyField("hosts | ArrayType ");
        EmptyField interceptAppHostsField = Field.emptyField("intercept_app_hosts | ArrayType ");
        EmptyField newWindowUrlsRegexpsField = Field.emptyField("new_window_urls_regexps | ArrayType ");
        // bottomBar2Field repeats calendar's bottom_bar shape for notes but passes the type field
        // directly, without an array. The notes bottom_bar and calendar's never share an instance.
        StrictObjectField bottomBar2Field = Field.strictObjectField("bottom_bar", Field.strictObjectField("center_item", Field.strictObjectField("action", Field.stringField("type"))));
        BooleanField enabled26Field = Field.booleanField("enabled");
        BooleanField auto2Field = Field.booleanField("auto");
        LongField delay3Field = Field.longField("delay");
        StringField hostUrl2Field = Field.stringField("host_url");
        StringField manifestName2Field = Field.stringField("manifest_name");
        StrictObjectField calendarNotificationConfigFieldCopy = calendarNotificationConfigField;
        StrictObjectField calendarWidgetConfigFieldCopy = calendarWidgetConfigField;
        // notes has fourteen children. offline_mode holds critical_urls_regexps, and api_config
        // holds three analytics booleans, one of which shares its key with the portal's auth
        // object. notes becomes configFields[170].
        StrictObjectField notesField = Field.strictObjectField("notes", notesUrlField, newNoteUrlField, noteByTemplateUrlField, hostsField, interceptAppHostsField, newWindowUrlsRegexpsField, bottomBar2Field, Field.strictObjectField("bundle_update", enabled26Field, auto2Field, delay3Field, hostUrl2Field, manifestName2Field, Field.freeObjectField("versions", Field.stringField("")), Field.strictObjectField("install_test_bundle_by_deeplink", Field.booleanField("enabled"), Field.emptyField("allowed_cdn_hosts | ArrayType "), Field.booleanField("auto_restart"))), Field.strictObjectField("offline_mode", Field.emptyField("critical_urls_regexps | ArrayType ")), Field.stringField("universal_link_routing_config"), Field.stringField("min_chrome_console_log_level"), Field.strictObjectField("restore_url", Field.booleanField("enabled_for_fullscreen"), Field.booleanField("enabled_for_app")), Field.strictObjectField("api_config", Field.booleanField("collect_analytics_request_api_enabled"), Field.booleanField("collect_analytic_api_errors_enabled"), Field.booleanField("collect_analytic_auth_errors_enabled")), Field.strictObjectField("full_screen_web_view_config", Field.booleanField("storage_enabled"), Field.booleanField("show_webview_under_toolbar_enabled")));
        // clipboard_plates is built in one expression. from_menu_plus nests onboarding_animation
        // with five children, plate_on_emails has an integer show_seconds, and actions holds three
        // objects, each with an action_id string. It becomes configFields[171].
        StrictObjectField clipboardPlatesField = Field.strictObjectField("clipboard_plates", Field.booleanField("contains_content_analytics_enabled"), Field.integerField("expiration_seconds"), Field.strictObjectField("from_menu_plus", Field.booleanField("enabled"), Field.strictObjectField("onboarding_animation", Field.booleanField("enabled"), Field.integerField("start_delay"), Field.integerField("step_count"), Field.integerField("step_delay"), Field.emptyField("steps_with_delay | ArrayType ")), Field.emptyField("enabled_actions_in_order | ArrayType ")), Field.strictObjectField("plate_on_emails", Field.booleanField("enabled"), Field.integerField("show_seconds"), Field.booleanField("show_close_button"), Field.emptyField("enabled_actions_in_order | ArrayType ")), Field.strictObjectField("actions", Field.strictObjectField("create_event", Field.stringField("action_id"), Field.integerField("title_max_length"), Field.integerField("description_max_length"), Field.emptyField("date_regex_to_format | ArrayType "), Field.emptyField("time_regex_to_format | ArrayType "), Field.emptyField("special_characters_to_remove | ArrayType ")), Field.strictObjectField("create_letter", Field.stringField("action_id"), Field.stringField("email_regex"), Field.emptyField("special_characters_to_remove | ArrayType ")), Field.strictObjectField("create_note", Field.stringField("action_id"), Field.longField("await_timeout_ms_for_show_new_note"))));
        // gamification has a long notification_timeout and a challenge_config whose
        // deadline_datetime is a string. It becomes configFields[172]. web_apps, with "enabled"
        // and an apps array, becomes slot 173.
        StrictObjectField gamificationField = Field.strictObjectField("gamification", Field.stringField("app_name"), Field.emptyField("image_urls | ArrayType "), Field.emptyField("image_urls_dark | ArrayType "), Field.emptyField("descriptions | ArrayType "), Field.booleanField("use_res_image_as_first_image"), Field.longField("notification_timeout"), Field.strictObjectField("challenge_config", Field.booleanField("enabled"), Field.integerField("period"), Field.stringField("deadline_datetime")));
        StrictObjectField webAppsField = Field.strictObjectField("web_apps", Field.booleanField("enabled"), Field.emptyField("apps | ArrayType "));
        // wallet mixes four arrays with an app_url string, an integer cookie_session_timeout and
        // one boolean. It becomes configFields[174].
        StrictObjectField walletField = Field.strictObjectField("wallet", Field.emptyField("app_strings | ArrayType "), Field.stringField("app_url"), Field.emptyField("wallet_handling_urls | ArrayType "), Field.emptyField("wallet_critical_urls | ArrayType "), Field.emptyField("auth_failed_urls | ArrayType "), Field.integerField("cookie_session_timeout"), Field.booleanField("open_message_directly_enabled"));
        BooleanField enabled27Field = Field.booleanField("enabled");
        StringField modelIdentifierField = Field.stringField("modelIdentifier");
        StringField trackingLevelField = Field.stringField("tracking_level");
        BooleanField enabled28Field = Field.booleanField("enabled");
        StringField granularityField = Field.stringField("granularity");
        IntegerField dayLinkMinLengthField = Field.integerField("day_link_min_length");
        IntegerField minuteLinkMinLengthField = Field.integerField("minute_link_min_length");
        IntegerField secondLinkMinLengthField = Field.integerField("second_link_min_length");
        BooleanField underlineEnabledField = Field.booleanField("underline_enabled");
        StrictObjectField walletFieldCopy = walletField;
        // This object nests message_date_link_wrap, whose three link minimum lengths are integers
        // beside a granularity string. modelIdentifier is camelCase as written. The object becomes
        // configFields[175].
        StrictObjectField mlKitField = Field.strictObjectField("ml_kit", enabled27Field, modelIdentifierField, trackingLevelField, Field.strictObjectField("message_date_link_wrap", enabled28Field, granularityField, dayLinkMinLengthField, minuteLinkMinLengthField, secondLinkMinLengthField, underlineEnabledField));
        BooleanField contacsRequestAgreementUsageField = Field.booleanField("contacs_request_agreement_usage");
        StringField agreementDateField = Field.stringField("agreement_date");
        StringField privacyPolicyUrlField = Field.stringField("privacy_policy_url");
        StringField termsOfUseUrlField = Field.stringField("terms_of_use_url");
        StringField changesHighLevelSummaryUrlField = Field.stringField("changes_high_level_summary_url");
        StringField newslettersCheckboxInitialDialogField = Field.stringField("newsletters_checkbox_initial_dialog");
        StringField newslettersCheckboxAgreementUpdatedDialogField = Field.stringField("newsletters_checkbox_agreement_updated_dialog");
        BooleanField acceptCheckboxInitialDialogField = Field.booleanField("accept_checkbox_initial_dialog");
        BooleanField acceptCheckboxAgreementUpdatedDialogField = Field.booleanField("accept_checkbox_agreement_updated_dialog");
        BooleanField showRelocationMessageField = Field.booleanField("show_relocation_message");
        StrictObjectField mlKitFieldCopy = mlKitField;
        BooleanField contacsRequestAgreementUsageFieldCopy = contacsRequestAgreementUsageField;
        // license_agreement has nine children: six strings, including a date held as text, and
        // three booleans. It becomes configFields[177], after the boolean at 176, with
        // relocation_agreements at 178.
        StrictObjectField licenseAgreementField = Field.strictObjectField("license_agreement", agreementDateField, privacyPolicyUrlField, termsOfUseUrlField, changesHighLevelSummaryUrlField, newslettersCheckboxInitialDialogField, newslettersCheckboxAgreementUpdatedDialogField, acceptCheckboxInitialDialogField, acceptCheckboxAgreementUpdatedDialogField, showRelocationMessageField);
        EmptyField relocationAgreementsField = Field.emptyField("relocation_agreements | ArrayType ");
        // out_date_period and the two image-cache settings fill configFields 179 to 181. The two
        // small objects built next, each with its own open_url string instance, become slots 182
        // and 183.
        IntegerField outDatePeriodField = Field.integerField("out_date_period");
        IntegerField glideCacheSizeKbField = Field.integerField("glide_cache_size_kb");
        BooleanField glideAsyncInitEnabledField = Field.booleanField("glide_async_init_enabled");
        StrictObjectField gptProjectField = Field.strictObjectField("gpt_project", Field.booleanField("enabled"), Field.stringField("open_url"));
        BooleanField enabled29Field = Field.booleanField("enabled");
        IntegerField variantField = Field.integerField("variant");
        StringField openUrlField = Field.stringField("open_url");
        StrictObjectField gptProjectFieldCopy = gptProjectField;
        StrictObjectField gptBirthdayPromoField = Field.strictObjectField("gpt_birthday_promo", enabled29Field, variantField, openUrlField);
        // sending_outdate_period_s is a LongField. It and the three default bandwidth integers
        // plus local_push_polling_period fill configFields 184 to 188 through aliases.
        LongField sendingOutdatePeriodSField = Field.longField("sending_outdate_period_s");
        IntegerField defaultPoorBandwidthField = Field.integerField("default_poor_bandwidth");
        IntegerField defaultModerateBandwidthField = Field.integerField("default_moderate_bandwidth");
        IntegerField defaultGoodBandwidthField = Field.integerField("default_good_bandwidth");
        IntegerField localPushPollingPeriodField = Field.integerField("local_push_polling_period");
        // allowed_ads_management is a string rather than a boolean. With the ads subscriptions
        // array and ads_enabled, it fills configFields 189 to 191.
        StringField allowedAdsManagementField = Field.stringField("allowed_ads_management");
        EmptyField adsSubscriptionsField = Field.emptyField("ads_subscriptions | ArrayType ");
        BooleanField adsEnabledField = Field.booleanField("ads_enabled");
        BooleanField enabled30Field = Field.booleanField("enabled");
        StringField iframeSrcField = Field.stringField("iframe_src");
        StringField cdnHostField = Field.stringField("cdn_host");
        StringField proxyHostField = Field.stringField("proxy_host");
        BooleanField debugField = Field.booleanField("debug");
        IntegerField timeoutField = Field.integerField("timeout");
        StringField viewerLogTagField = Field.stringField("viewer_log_tag");
        IntegerField defaultGoodBandwidthFieldCopy = defaultGoodBandwidthField;
        IntegerField localPushPollingPeriodFieldCopy = localPushPollingPeriodField;
        // This seven-child object carries an iframe source, CDN and proxy hosts, a debug flag, an
        // integer timeout and a log tag. It becomes configFields[192].
        StrictObjectField ampSettingsField = Field.strictObjectField("amp_settings", enabled30Field, iframeSrcField, cdnHostField, proxyHostField, debugField, timeoutField, viewerLogTagField);
        BooleanField webviewMixedSourcesEnabledField = Field.booleanField("webview_mixed_sources_enabled");
        BooleanField moneyTransferEnabledField = Field.booleanField("money_transfer_enabled");
        BooleanField radarsEnabledField = Field.booleanField("radars_enabled");
        BooleanField mailWebviewThemeFixEnabledField = Field.booleanField("mail_webview_theme_fix_enabled");
        // The mixed-sources flag at 193, three booleans at 194 to 196 and four arrays at 197 to
        // 200 follow in declaration order. Only the first arrives through an alias.
        EmptyField adDomainsField = Field.emptyField("ad_domains | ArrayType ");
        EmptyField domainsForVirgilioApiField = Field.emptyField("domains_for_virgilio_api | ArrayType ");
        EmptyField domainsForLiberoApiField = Field.emptyField("domains_for_libero_api | ArrayType ");
        EmptyField distributorAnchoresField = Field.emptyField("distributor_anchores | ArrayType ");
        BooleanField showEmailField = Field.booleanField("show_email");
        BooleanField showUserInfoMultipleAccountsField = Field.booleanField("show_user_info_multiple_accounts");
        StrictObjectField ampSettingsFieldCopy = ampSettingsField;
        BooleanField webviewMixedSourcesEnabledFieldCopy = webviewMixedSourcesEnabledField;
        StrictObjectField oauthButtonField = Field.strictObjectField("oauth_button", showEmailField, showUserInfoMultipleAccountsField);
        IntegerField backgroundField = Field.integerField("background");
        IntegerField iconField = Field.integerField("icon");
        BooleanField showLabelField = Field.booleanField("show_label");
        IntegerField defaultModerateBandwidthFieldCopy = defaultModerateBandwidthField;
        StrictObjectField oauthButtonFieldCopy = oauthButtonField;
        // fab stores background and icon as integers and show_label as a boolean. It becomes
        // configFields[202], right after oauth_button at 201.
        StrictObjectField fabField = Field.strictObjectField("fab", backgroundField, iconField, showLabelField);
        BooleanField showSubjectField = Field.booleanField("show_subject");
        EmptyField foldersField = Field.emptyField("folders | ArrayType ");
        StringField forceEnabledField = Field.stringField("force_enabled");
        StringField forceDisabledField = Field.stringField("force_disabled");
        StringField useUiFlagField = Field.stringField("use_ui_flag");
        StringField defaultPolicyField = Field.stringField("default_policy");
        IntegerField defaultPoorBandwidthFieldCopy = defaultPoorBandwidthField;
        StrictObjectField fabFieldCopy = fabField;
        // status, a child of metathreads, holds four strings. The declaration lists no allowed
        // values for them.
        StrictObjectField statusField = Field.strictObjectField("status", forceEnabledField, forceDisabledField, useUiFlagField, defaultPolicyField);
        BooleanField showNewCounterField = Field.booleanField("show_new_counter");
        BooleanField boldDomainsEnabledField = Field.booleanField("bold_domains_enabled");
        BooleanField undoEnabledField = Field.booleanField("undo_enabled");
        BooleanField newSettingsEnabledField = Field.booleanField("new_settings_enabled");
        BooleanField enabled31Field = Field.booleanField("enabled");
        IntegerField startCounterField = Field.integerField("start_counter");
        IntegerField versionField = Field.integerField("version");
        StrictObjectField gptBirthdayPromoFieldCopy = gptBirthdayPromoField;
        LongField sendingOutdatePeriodSFieldCopy = sendingOutdatePeriodSField;
        StrictObjectField metathreadsPromoField = Field.strictObjectField("metathreads_promo", enabled31Field, startCounterField, versionField);
        BooleanField glideAsyncInitEnabledFieldCopy = glideAsyncInitEnabledField;
        // metathreads has eight children: show_subject, a folders array, status, four booleans and
        // metathreads_promo. It becomes configFields[203], and metathread_to_myself becomes slot
        // 204.
        StrictObjectField metathreadsField = Field.strictObjectField("metathreads", showSubjectField, foldersField, statusField, showNewCounterField, boldDomainsEnabledField, undoEnabledField, newSettingsEnabledField, metathreadsPromoField);
        StrictObjectField metathreadToMyselfField = Field.strictObjectField("metathread_to_myself", Field.booleanField("enabled_in_settings"), Field.integerField("subject_limit_in_symbols"), Field.integerField("subjects_max_lines"));
        EmptyField massOperationsMetaThreadField = Field.emptyField("mass_operations_meta_thread | ArrayType ");
        BooleanField enabled32Field = Field.booleanField("enabled");
        StringField main2Field = Field.stringField("main");
        EmptyField overflow2Field = Field.emptyField("overflow | ArrayType ");
        EmptyField massOperationsMetaThreadFieldCopy = massOperationsMetaThreadField;
        // has_unread_mail and no_unread_mail share one shape, a "main" string plus an overflow
        // array. mass_operations_any_folder and mass_operations_search each build their own pair
        // of these under "actions".
        StrictObjectField hasUnreadMailField = Field.strictObjectField("has_unread_mail", main2Field, overflow2Field);
        StringField main3Field = Field.stringField("main");
        EmptyField overflow3Field = Field.emptyField("overflow | ArrayType ");
        StrictObjectField metathreadToMyselfFieldCopy = metathreadToMyselfField;
        // mass_operations_any_folder holds "enabled" plus "actions" and becomes configFields[206].
        // It follows the mass-operations array at 205, and mass_operations_search becomes slot
        // 207.
        StrictObjectField massOperationsAnyFolderField = Field.strictObjectField("mass_operations_any_folder", enabled32Field, Field.strictObjectField("actions", hasUnreadMailField, Field.strictObjectField("no_unread_mail", main3Field, overflow3Field)));
        BooleanField enabled33Field = Field.booleanField("enabled");
        StringField main4Field = Field.stringField("main");
        EmptyField overflow4Field = Field.emptyField("overflow | ArrayType ");
        StrictObjectField massOperationsAnyFolderFieldCopy = massOperationsAnyFolderField;
        StrictObjectField hasUnreadMail2Field = Field.strictObjectField("has_unread_mail", main4Field, overflow4Field);
        StringField main5Field = Field.stringField("main");
        EmptyField overflow5Field = Field.emptyField("overflow | ArrayType ");
        StrictObjectField metathreadsFieldCopy = metathreadsField;
        StrictObjectField massOperationsSearchField = Field.strictObjectField("mass_operations_search", enabled33Field, Field.strictObjectField("actions", hasUnreadMail2Field, Field.strictObjectField("no_unread_mail", main5Field, overflow5Field)));
        // The three remove_after_spam booleans fill configFields 208 to 210 through aliases.
        BooleanField removeAfterSpamEnabledField = Field.booleanField("remove_after_spam_enabled");
        BooleanField removeAfterSpamGrantedByDefaultField = Field.booleanField("remove_after_spam_granted_by_default");
        BooleanField removeAfterSpamNewslettersOnlyField = Field.booleanField("remove_after_spam_newsletters_only");
        BooleanField enabled34Field = Field.booleanField("enabled");
        IntegerField minLaunchesBeforeFirstShowingField = Field.integerField("min_launches_before_first_showing");
        IntegerField minLaunchesBeforeSecondShowingField = Field.integerField("min_launches_before_second_showing");
        IntegerField minLaunchesWithoutUserInteractionBeforeFirstShowingField = Field.integerField("min_launches_without_user_interaction_before_first_showing");
        IntegerField minLaunchesWithoutUserInteractionBeforeSecondShowingField = Field.integerField("min_launches_without_user_interaction_before_second_showing");
        StringField editModeTutorialTypeField = Field.stringField("edit_mode_tutorial_type");
        BooleanField addPulsarOnEditModeTutorialSlideField = Field.booleanField("add_pulsar_on_edit_mode_tutorial_slide");
        BooleanField addCloseOnEditModeTutorialSlideField = Field.booleanField("add_close_on_edit_mode_tutorial_slide");
        BooleanField closeOnClickEverywhereInEditModeTutorialSlideField = Field.booleanField("close_on_click_everywhere_in_edit_mode_tutorial_slide");
        BooleanField removeAfterSpamGrantedByDefaultFieldCopy = removeAfterSpamGrantedByDefaultField;
        BooleanField removeAfterSpamNewslettersOnlyFieldCopy = removeAfterSpamNewslettersOnlyField;
        StrictObjectField editModeTutorialSlideField = Field.strictObjectField("edit_mode_tutorial_slide", addPulsarOnEditModeTutorialSlideField, addCloseOnEditModeTutorialSlideField, closeOnClickEverywhereInEditModeTutorialSlideField);
        StringField animationTypeField = Field.stringField("animation_type");
        StrictObjectField massOperationsSearchFieldCopy = massOperationsSearchField;
        BooleanField removeAfterSpamEnabledFieldCopy = removeAfterSpamEnabledField;
        StrictObjectField editModeTutorialListField = Field.strictObjectField("edit_mode_tutorial_list", animationTypeField);
        IntegerField glideCacheSizeKbFieldCopy = glideCacheSizeKbField;
        // edit_mode_tutorial has eight children: "enabled", four integer launch thresholds, a type
        // string, a slide object with three booleans, and a list object with animation_type. It
        // becomes configFields[211].
        StrictObjectField editModeTutorialField = Field.strictObjectField("edit_mode_tutorial", enabled34Field, minLaunchesBeforeFirstShowingField, minLaunchesBeforeSecondShowingField, minLaunchesWithoutUserInteractionBeforeFirstShowingField, minLaunchesWithoutUserInteractionBeforeSecondShowingField, editModeTutorialTypeField, editModeTutorialSlideField, editModeTutorialListField);
        // imap_redirect is a string. It, the four IMAP booleans, and the thumbnail and
        // phone-permission flags fill configFields 212 to 218.
        StringField imapRedirectField = Field.stringField("imap_redirect");
        BooleanField imapAuthAccessWorkaroundEnabledField = Field.booleanField("imap_auth_access_workaround_enabled");
        BooleanField imapRequiredField = Field.booleanField("imap_required");
        BooleanField imapSkipMailruOauthStepsField = Field.booleanField("imap_skip_mailru_oauth_steps");
        BooleanField imapPushSubscriptionEnabledField = Field.booleanField("imap_push_subscription_enabled");
        BooleanField showCalendarThumbnailHtmlField = Field.booleanField("show_calendar_thumbnail_html");
        BooleanField requestPhonePermissionsField = Field.booleanField("request_phone_permissions");
        BooleanField requestLocationEnabledField = Field.booleanField("request_location_enabled");
        IntegerField minRunsCountField = Field.integerField("min_runs_count");
        IntegerField daysForNextShowField = Field.integerField("days_for_next_show");
        BooleanField showCalendarThumbnailHtmlFieldCopy = showCalendarThumbnailHtmlField;
        BooleanField requestPhonePermissionsFieldCopy = requestPhonePermissionsField;
        // location_permission_dialog has a request flag plus min_runs_count and
        // days_for_next_show. It becomes configFields[219], and the thread-view mode string
        // becomes slot 220.
        StrictObjectField locationPermissionDialogField = Field.strictObjectField("location_permission_dialog", requestLocationEnabledField, minRunsCountField, daysForNextShowField);
        StringField threadViewActionsModeField = Field.stringField("thread_view_actions_mode");
        StringField featureNameField = Field.stringField("feature_name");
        BooleanField highlightSettingsButtonField = Field.booleanField("highlight_settings_button");
        BooleanField highlightToolbarCounterField = Field.booleanField("highlight_toolbar_counter");
        StringField highlightSettingsItemField = Field.stringField("highlight_settings_item");
        BooleanField goStraightToHighlightedItemField = Field.booleanField("go_straight_to_highlighted_item");
        StrictObjectField locationPermissionDialogFieldCopy = locationPermissionDialogField;
        StringField threadViewActionsModeFieldCopy = threadViewActionsModeField;
        BooleanField imapPushSubscriptionEnabledFieldCopy = imapPushSubscriptionEnabledField;
        // highlights has five children: feature_name and highlight_settings_item are strings and
        // the other three are booleans. It becomes configFields[221].
        StrictObjectField highlightsField = Field.strictObjectField("highlights", featureNameField, highlightSettingsButtonField, highlightToolbarCounterField, highlightSettingsItemField, goStraightToHighlightedItemField);
        EmptyField alwaysShownField = Field.emptyField("alwaysShown | ArrayType ");
        EmptyField ifRoomField = Field.emptyField("ifRoom | ArrayType ");
        EmptyField alwaysHiddenField = Field.emptyField("alwaysHidden | ArrayType ");
        StrictObjectField highlightsFieldCopy = highlightsField;
        // bar_actions → messages_in_thread holds three arrays with camelCase keys, written exactly
        // as they appear here. bar_actions becomes configFields[222], and quick_actions_tutorial
        // becomes slot 223.
        StrictObjectField barActionsField = Field.strictObjectField("bar_actions", Field.strictObjectField("messages_in_thread", alwaysShownField, ifRoomField, alwaysHiddenField));
        BooleanField enabled35Field = Field.booleanField("enabled");
        IntegerField startCounter2Field = Field.integerField("start_counter");
        StringField tutorialDesignNameField = Field.stringField("tutorial_design_name");
        StrictObjectField barActionsFieldCopy = barActionsField;
        StrictObjectField quickActionsTutorialField = Field.strictObjectField("quick_actions_tutorial", enabled35Field, startCounter2Field, tutorialDesignNameField);
        // The request-filters array and the stub-cookie flag fill configFields 224 and 225. The
        // four app-metrics settings fill 226 to 229, and the last of them is a LongField timeout.
        EmptyField sendHttpRequestFiltersField = Field.emptyField("send_http_request_filters | ArrayType ");
        BooleanField needUseStubCookieSetterField = Field.booleanField("need_use_stub_cookie_setter");
        BooleanField appMetricsTrackerEnabledField = Field.booleanField("app_metrics_tracker_enabled");
        BooleanField appMetricsTrackerAnrDetectEnabledField = Field.booleanField("app_metrics_tracker_anr_detect_enabled");
        // This boolean passes through three aliases before it reaches configFields[228]. The chain
        // only renames the reference, so the instance in the array is the one created here.
        BooleanField appMetricsTrackerAnrSendingInTracerEnabledField = Field.booleanField("app_metrics_tracker_anr_sending_in_tracer_enabled");
        LongField appMetricsTrackerAnrTimeoutField = Field.longField("app_metrics_tracker_anr_timeout");
        BooleanField notificationFilterEnabledField = Field.booleanField("notification_filter_enabled");
        IntegerField prefetchAttachmentsLimitSizeMbField = Field.integerField("prefetch_attachments_limit_size_mb");
        BooleanField mailCloudSectionEnabledField = Field.booleanField("mail_cloud_section_enabled");
        IntegerField cloudSpaceSyncPeriodInSecondsField = Field.integerField("cloud_space_sync_period_in_seconds");
        BooleanField enabled36Field = Field.booleanField("enabled");
        IntegerField maxImpressionsField = Field.integerField("max_impressions");
        IntegerField periodInDaysField = Field.integerField("period_in_days");
        EmptyField sendHttpRequestFiltersFieldCopy = sendHttpRequestFiltersField;
        BooleanField needUseStubCookieSetterFieldCopy = needUseStubCookieSetterField;
        BooleanField appMetricsTrackerAnrSendingInTracerEnabledFieldCopy = appMetricsTrackerAnrSendingInTracerEnabledField;
        // notificationFilterFields is handed to the factory as a prebuilt array. The result
        // becomes configFields[234], after the filter flag, the attachment limit, the cloud flag
        // and the sync period at 230 to 233.
        Field[] notificationFilterFields = {enabled36Field, maxImpressionsField, periodInDaysField};
        BooleanField notificationFilterEnabledFieldCopy = notificationFilterEnabledField;
        LongField appMetricsTrackerAnrTimeoutFieldCopy = appMetricsTrackerAnrTimeoutField;
        StrictObjectField notificationFilterPromoField = Field.strictObjectField("notification_filter_promo", notificationFilterFields);
        BooleanField libverifyPushesPassEnabledField = Field.booleanField("libverify_pushes_pass_enabled");
        BooleanField enabled37Field = Field.booleanField("enabled");
        IntegerField morningField = Field.integerField("morning");
        IntegerField afternoonField = Field.integerField("afternoon");
        IntegerField eveningField = Field.integerField("evening");
        IntegerField diffInMinutesField = Field.integerField("diff_in_minutes");
        IntegerField minTimeInMinutesField = Field.integerField("min_time_in_minutes");
        IntegerField defaultCustomOffsetField = Field.integerField("default_custom_offset");
        StrictObjectField notificationFilterPromoFieldCopy = notificationFilterPromoField;
        BooleanField libverifyPushesPassEnabledFieldCopy = libverifyPushesPassEnabledField;
        BooleanField mailCloudSectionEnabledFieldCopy = mailCloudSectionEnabledField;
        // important_letter_reminder has seven children: "enabled" plus six integers. It becomes
        // configFields[236], after the pushes-pass flag at 235.
        Field[] importantLetterReminderFields = {enabled37Field, morningField, afternoonField, eveningField, diffInMinutesField, minTimeInMinutesField, defaultCustomOffsetField};
        IntegerField prefetchAttachmentsLimitSizeMbFieldCopy = prefetchAttachmentsLimitSizeMbField;
        IntegerField cloudSpaceSyncPeriodInSecondsFieldCopy = cloudSpaceSyncPeriodInSecondsField;
        StrictObjectField importantLetterReminderField = Field.strictObjectField("important_letter_reminder", importantLetterReminderFields);
        // These three arrays fill configFields 237 to 239. installed_packages reaches its slot
        // through two aliases.
        EmptyField fullscreenMenuItemPromosField = Field.emptyField("fullscreen_menu_item_promos | ArrayType ");
        EmptyField promoFeaturesField = Field.emptyField("promo_features | ArrayType ");
        EmptyField installedPackagesField = Field.emptyField("installed_packages | ArrayType ");
        IntegerField period2Field = Field.integerField("period");
        IntegerField recognizableDeleteActionsAmountField = Field.integerField("recognizable_delete_actions_amount");
        StrictObjectField importantLetterReminderFieldCopy = importantLetterReminderField;
        EmptyField fullscreenMenuItemPromosFieldCopy = fullscreenMenuItemPromosField;
        // sender_karma_settings has two integers and becomes configFields[240]. app_update,
        // holding "enabled" and a rules array, becomes slot 241.
        StrictObjectField senderKarmaSettingsField = Field.strictObjectField("sender_karma_settings", period2Field, recognizableDeleteActionsAmountField);
        BooleanField enabled38Field = Field.booleanField("enabled");
        EmptyField rulesField = Field.emptyField("rules | ArrayType ");
        StrictObjectField quickActionsTutorialFieldCopy = quickActionsTutorialField;
        StrictObjectField senderKarmaSettingsFieldCopy = senderKarmaSettingsField;
        StrictObjectField appUpdateField = Field.strictObjectField("app_update", enabled38Field, rulesField);
        BooleanField mapPlateEnabledField = Field.booleanField("map_plate_enabled");
        // map_plate_enabled at 242 and taxi_v2 at 243 stay at the top level. available_folder_ids
        // goes into total_clean, which becomes slot 244.
        EmptyField taxiV2Field = Field.emptyField("taxi_v2 | ArrayType ");
        EmptyField availableFolderIdsField = Field.emptyField("available_folder_ids | ArrayType ");
        BooleanField mapPlateEnabledFieldCopy = mapPlateEnabledField;
        StrictObjectField totalCleanField = Field.strictObjectField("total_clean", availableFolderIdsField);
        BooleanField enabled39Field = Field.booleanField("enabled");
        IntegerField archivesNumberField = Field.integerField("archives_number");
        StrictObjectField appUpdateFieldCopy = appUpdateField;
        StrictObjectField totalCleanFieldCopy = totalCleanField;
        // logging_archivation holds "enabled" and archives_number and becomes configFields[245].
        // The tracer flag, the JSON-LD flag, welcome_login_screen and a one-boolean design object
        // follow at slots 246 to 249.
        Field[] loggingArchivationFields = {enabled39Field, archivesNumberField};
        EmptyField installedPackagesFieldCopy = installedPackagesField;
        StrictObjectField loggingArchivationField = Field.strictObjectField("logging_archivation", loggingArchivationFields);
        BooleanField sendNonFatalsToTracerEnabledField = Field.booleanField("send_non_fatals_to_tracer_enabled");
        BooleanField useJsonLdField = Field.booleanField("use_json_ld");
        BooleanField enabled40Field = Field.booleanField("enabled");
        BooleanField enabledWithCheckWasLoginField = Field.booleanField("enabled_with_check_was_login");
        StringField iconTypeField = Field.stringField("icon_type");
        StrictObjectField loggingArchivationFieldCopy = loggingArchivationField;
        BooleanField sendNonFatalsToTracerEnabledFieldCopy = sendNonFatalsToTracerEnabledField;
        EmptyField taxiV2FieldCopy = taxiV2Field;
        StrictObjectField welcomeLoginScreenField = Field.strictObjectField("welcome_login_screen", enabled40Field, enabledWithCheckWasLoginField, iconTypeField);
        BooleanField accountsChooserCycleEnabledField = Field.booleanField("accounts_chooser_cycle_enabled");
        StrictObjectField welcomeLoginScreenFieldCopy = welcomeLoginScreenField;
        EmptyField installedPackagesFieldCopy2 = installedPackagesFieldCopy;
        StrictObjectField leelooDesignField = Field.strictObjectField("leeloo_design", accountsChooserCycleEnabledField);
        EmptyField themesDataField = Field.emptyField("themes_data | ArrayType ");
        BooleanField enabled41Field = Field.booleanField("enabled");
        StrictObjectField leelooDesignFieldCopy = leelooDesignField;
        // user_themes places the themes_data array before "enabled". It becomes configFields[250],
        // and three crash-reporting booleans follow at 251 to 253.
        Field[] userThemesFields = {themesDataField, enabled41Field};
        BooleanField useJsonLdFieldCopy = useJsonLdField;
        StrictObjectField userThemesField = Field.strictObjectField("user_themes", userThemesFields);
        BooleanField appCenterEnabledField = Field.booleanField("app_center_enabled");
        BooleanField appCenterCrashesEnabledField = Field.booleanField("app_center_crashes_enabled");
        BooleanField appCenterSendNativeCrashField = Field.booleanField("app_center_send_native_crash");
        BooleanField dropDownListEnabledField = Field.booleanField("drop_down_list_enabled");
        BooleanField addressBookEnabledField = Field.booleanField("address_book_enabled");
        BooleanField forceShowingEmailInDropDownField = Field.booleanField("force_showing_email_in_drop_down");
        BooleanField showingEmailInAddressBookField = Field.booleanField("showing_email_in_address_book");
        StrictObjectField userThemesFieldCopy = userThemesField;
        BooleanField appCenterEnabledFieldCopy = appCenterEnabledField;
        Field[] emailToMyselfSuggestionsFields = {dropDownListEnabledField, addressBookEnabledField, forceShowingEmailInDropDownField, showingEmailInAddressBookField};
        BooleanField appCenterSendNativeCrashFieldCopy = appCenterSendNativeCrashField;
        // email_to_myself_suggestions holds four booleans and becomes configFields[254].
        // new_email_popup and new_actions, built below, each declare contacts_count and the two
        // create_new flags with separate instances.
        StrictObjectField emailToMyselfSuggestionsField = Field.strictObjectField("email_to_myself_suggestions", emailToMyselfSuggestionsFields);
        BooleanField enabled42Field = Field.booleanField("enabled");
        BooleanField emailToMyselfEnabledField = Field.booleanField("email_to_myself_enabled");
        BooleanField createNewTaskEnabledField = Field.booleanField("create_new_task_enabled");
        BooleanField createNewEventEnabledField = Field.booleanField("create_new_event_enabled");
        IntegerField contactsCountField = Field.integerField("contacts_count");
        BooleanField useJsonLdFieldCopy2 = useJsonLdFieldCopy;
        StrictObjectField emailToMyselfSuggestionsFieldCopy = emailToMyselfSuggestionsField;
        BooleanField appCenterCrashesEnabledFieldCopy = appCenterCrashesEnabledField;
        StrictObjectField newEmailPopupField = Field.strictObjectField("new_email_popup", enabled42Field, emailToMyselfEnabledField, createNewTaskEnabledField, createNewEventEnabledField, contactsCountField);
        BooleanField enabled43Field = Field.booleanField("enabled");
        IntegerField contactsCount2Field = Field.integerField("contacts_count");
        BooleanField createNewTaskEnabled2Field = Field.booleanField("create_new_task_enabled");
        BooleanField createNewEventEnabled2Field = Field.booleanField("create_new_event_enabled");
        EmptyField appsNameToActionsField = Field.emptyField("apps_name_to_actions | ArrayType ");
        StringField iconStyleField = Field.stringField("icon_style");
        StringField titleDynamicStringKeyField = Field.stringField("title_dynamic_string_key");
        StringField titleTypefaceField = Field.stringField("title_typeface");
        StringField titleFontFamilyField = Field.stringField("title_font_family");
        StringField titleTextColorField = Field.stringField("title_text_color");
        StrictObjectField newEmailPopupFieldCopy = newEmailPopupField;
        BooleanField appCenterCrashesEnabledFieldCopy2 = appCenterCrashesEnabledFieldCopy;
        BooleanField imapSkipMailruOauthStepsFieldCopy = imapSkipMailruOauthStepsField;
        // email_to_myself_style holds five string style keys. It is nested in new_actions together
        // with haptic_config, whose haptic_feedback is an integer.
        StrictObjectField emailToMyselfStyleField = Field.strictObjectField("email_to_myself_style", iconStyleField, titleDynamicStringKeyField, titleTypefaceField, titleFontFamilyField, titleTextColorField);
        StringField actionsViewTypeField = Field.stringField("actions_view_type");
        IntegerField hapticFeedbackField = Field.integerField("haptic_feedback");
        EmptyField actionsWithHapticField = Field.emptyField("actions_with_haptic | ArrayType ");
        BooleanField imapAuthAccessWorkaroundEnabledFieldCopy = imapAuthAccessWorkaroundEnabledField;
        BooleanField imapRequiredFieldCopy = imapRequiredField;
        StrictObjectField hapticConfigField = Field.strictObjectField("haptic_config", hapticFeedbackField, actionsWithHapticField);
        StringField imapRedirectFieldCopy = imapRedirectField;
        BooleanField appMetricsTrackerAnrSendingInTracerEnabledFieldCopy2 = appMetricsTrackerAnrSendingInTracerEnabledFieldCopy;
        // new_actions has eight children and becomes configFields[256]. accounts_popup, built
        // inline next, becomes slot 257.
        StrictObjectField newActionsField = Field.strictObjectField("new_actions", enabled43Field, contactsCount2Field, createNewTaskEnabled2Field, createNewEventEnabled2Field, appsNameToActionsField, emailToMyselfStyleField, actionsViewTypeField, hapticConfigField);
        StrictObjectField accountsPopupField = Field.strictObjectField("accounts_popup", Field.booleanField("enabled"), Field.integerField("accounts_count"));
        BooleanField enabled44Field = Field.booleanField("enabled");
        StringField initQrUrlField = Field.stringField("init_qr_url");
        StringField qrScanUrlPathField = Field.stringField("qr_scan_url_path");
        StringField helpUrl2Field = Field.stringField("help_url");
        IntegerField retryCount2Field = Field.integerField("retry_count");
        IntegerField retryWaitMsField = Field.integerField("retry_wait_ms");
        StrictObjectField newActionsFieldCopy = newActionsField;
        StrictObjectField accountsPopupFieldCopy = accountsPopupField;
        // qr_login has "enabled", three strings, and the integers retry_count and retry_wait_ms.
        // It becomes configFields[258].
        StrictObjectField qrLoginField = Field.strictObjectField("qr_login", enabled44Field, initQrUrlField, qrScanUrlPathField, helpUrl2Field, retryCount2Field, retryWaitMsField);
        BooleanField enabledForEmailField = Field.booleanField("enabled_for_email");
        BooleanField enabledForTextField = Field.booleanField("enabled_for_text");
        IntegerField emailSuggestTtlInSecondsField = Field.integerField("email_suggest_ttl_in_seconds");
        IntegerField textSuggestTtlInSecondsField = Field.integerField("text_suggest_ttl_in_seconds");
        IntegerField clipboardExpiryTimeField = Field.integerField("clipboard_expiry_time");
        EmptyField keyboardsWhiteListField = Field.emptyField("keyboards_white_list | ArrayType ");
        StrictObjectField qrLoginFieldCopy = qrLoginField;
        BooleanField appMetricsTrackerAnrSendingInTracerEnabledFieldCopy3 = appMetricsTrackerAnrSendingInTracerEnabledFieldCopy2;
        // suggests_from_clipboard wraps a single object, new_mail_suggests, which holds two
        // booleans, three integer time values and a keyboard list array. It becomes
        // configFields[259].
        StrictObjectField suggestsFromClipboardField = Field.strictObjectField("suggests_from_clipboard", Field.strictObjectField("new_mail_suggests", enabledForEmailField, enabledForTextField, emailSuggestTtlInSecondsField, textSuggestTtlInSecondsField, clipboardExpiryTimeField, keyboardsWhiteListField));
        // enabled_in_folder is a string here, beside a folders array. mails_list_prefetcher_delay
        // pairs an integer default_delay with a free-form custom_folders map. They become slots
        // 260 and 261.
        StrictObjectField mailsListAttachesPreviewField = Field.strictObjectField("mails_list_attaches_preview", Field.stringField("enabled_in_folder"), Field.emptyField("folders | ArrayType "));
        StrictObjectField mailsListPrefetcherDelayField = Field.strictObjectField("mails_list_prefetcher_delay", Field.integerField("default_delay"), Field.freeObjectField("custom_folders", Field.stringField("")));
        BooleanField metathreadRefsFixEnabledField = Field.booleanField("metathread_refs_fix_enabled");
        BooleanField enabled45Field = Field.booleanField("enabled");
        IntegerField uploadPeriodInHoursField = Field.integerField("upload_period_in_hours");
        BooleanField forceExportField = Field.booleanField("force_export");
        BooleanField hasMenuItemField = Field.booleanField("has_menu_item");
        StrictObjectField mailsListPrefetcherDelayFieldCopy = mailsListPrefetcherDelayField;
        BooleanField metathreadRefsFixEnabledFieldCopy = metathreadRefsFixEnabledField;
        // contacts_export holds "enabled", upload_period_in_hours, force_export and has_menu_item.
        // It becomes configFields[263], after the metathread refs flag at 262.
        StrictObjectField contactsExportField = Field.strictObjectField("contacts_export", enabled45Field, uploadPeriodInHoursField, forceExportField, hasMenuItemField);
        BooleanField marusiaEnabledField = Field.booleanField("marusia_enabled");
        BooleanField anonSessionEnabledField = Field.booleanField("anon_session_enabled");
        BooleanField mailRuSkillEnabledField = Field.booleanField("mail_ru_skill_enabled");
        BooleanField welcomeLogoEnabledField = Field.booleanField("welcome_logo_enabled");
        StringField marusiaReadMailField = Field.stringField("marusia_read_mail");
        BooleanField marusiaSkillFlowModeEnabledField = Field.booleanField("marusia_skill_flow_mode_enabled");
        BooleanField deeplinksEnabledField = Field.booleanField("deeplinks_enabled");
        BooleanField snowPromoEnabledField = Field.booleanField("snow_promo_enabled");
        BooleanField marusiaShowPromoPopupField = Field.booleanField("marusia_show_promo_popup");
        BooleanField marusiaShowAudioPromoPopupField = Field.booleanField("marusia_show_audio_promo_popup");
        StringField marusiaPromoPopupTitleField = Field.stringField("marusia_promo_popup_title");
        StringField marusiaPromoPopupSubtitleField = Field.stringField("marusia_promo_popup_subtitle");
        BooleanField marusiaTabLogoAnimationEnabledField = Field.booleanField("marusia_tab_logo_animation_enabled");
        BooleanField marusiaImportantMessagesEnabledField = Field.booleanField("marusia_important_messages_enabled");
        BooleanField marusiaVkCapabilitiesEnabledField = Field.booleanField("marusia_vk_capabilities_enabled");
        BooleanField marusiaEmailTranslationEnabledField = Field.booleanField("marusia_email_translation_enabled");
        StrictObjectField contactsExportFieldCopy = contactsExportField;
        StrictObjectField mailsListAttachesPreviewFieldCopy = mailsListAttachesPreviewField;
        // The sixteen slots are filled index by index, with unrelated alias lines mixed in that do
        // not write to this array. Slot 4 and slots 10 and 11 receive strings, and every other
        // slot receives a boolean.
        Field[] marusiaFields = new Field[16];
        BooleanField marusiaVkCapabilitiesEnabledFieldCopy = marusiaVkCapabilitiesEnabledField;
        marusiaFields[0] = marusiaEnabledField;
        marusiaFields[1] = anonSessionEnabledField;
        marusiaFields[2] = mailRuSkillEnabledField;
        marusiaFields[3] = welcomeLogoEnabledField;
        marusiaFields[4] = marusiaReadMailField;
        marusiaFields[5] = marusiaSkillFlowModeEnabledField;
        marusiaFields[6] = deeplinksEnabledField;
        marusiaFields[7] = snowPromoEnabledField;
        marusiaFields[8] = marusiaShowPromoPopupField;
        marusiaFields[9] = marusiaShowAudioPromoPopupField;
        LongField appMetricsTrackerAnrTimeoutFieldCopy2 = appMetricsTrackerAnrTimeoutFieldCopy;
        marusiaFields[10] = marusiaPromoPopupTitleField;
        marusiaFields[11] = marusiaPromoPopupSubtitleField;
        BooleanField mailCloudSectionEnabledFieldCopy2 = mailCloudSectionEnabledFieldCopy;
        marusiaFields[12] = marusiaTabLogoAnimationEnabledField;
        IntegerField cloudSpaceSyncPeriodInSecondsFieldCopy2 = cloudSpaceSyncPeriodInSecondsFieldCopy;
        marusiaFields[13] = marusiaImportantMessagesEnabledField;
        marusiaFields[14] = marusiaVkCapabilitiesEnabledFieldCopy;
        EmptyField promoFeaturesFieldCopy = promoFeaturesField;
        marusiaFields[15] = marusiaEmailTranslationEnabledField;
        // The resulting object becomes configFields[264]. An index skipped in the array above
        // would leave a null element among its children.
        StrictObjectField marusiaField = Field.strictObjectField("marusia", marusiaFields);
        BooleanField enabled46Field = Field.booleanField("enabled");
        IntegerField lifetimeHoursField = Field.integerField("lifetime_hours");
        IntegerField slideDurationSecondsField = Field.integerField("slide_duration_seconds");
        StringField storiesJsonField = Field.stringField("stories_json");
        StringField storiesUrlField = Field.stringField("stories_url");
        IntegerField maxStoriesPerDayField = Field.integerField("max_stories_per_day");
        BooleanField showWithoutStackField = Field.booleanField("show_without_stack");
        BooleanField localPushesEnabledField = Field.booleanField("local_pushes_enabled");
        IntegerField turnOffPushesAfterDaysCountField = Field.integerField("turn_off_pushes_after_days_count");
        StringField titlePushField = Field.stringField("title_push");
        StringField titlePushEnField = Field.stringField("title_push_en");
        StringField descriptionPushField = Field.stringField("description_push");
        StringField descriptionPushEnField = Field.stringField("description_push_en");
        StrictObjectField suggestsFromClipboardFieldCopy = suggestsFromClipboardField;
        StrictObjectField marusiaFieldCopy = marusiaField;
        // stories has thirteen children: "enabled", four integers, the JSON and URL strings, two
        // booleans and four push text strings. It becomes configFields[265].
        StrictObjectField storiesField = Field.strictObjectField("stories", enabled46Field, lifetimeHoursField, slideDurationSecondsField, storiesJsonField, storiesUrlField, maxStoriesPerDayField, showWithoutStackField, localPushesEnabledField, turnOffPushesAfterDaysCountField, titlePushField, titlePushEnField, descriptionPushField, descriptionPushEnField);
        BooleanField enabled47Field = Field.booleanField("enabled");
        BooleanField streamingEnabledField = Field.booleanField("streaming_enabled");
        StringField groupField = Field.stringField("group");
        IntegerField retryCount3Field = Field.integerField("retry_count");
        IntegerField requestTimeoutField = Field.integerField("request_timeout");
        EmptyField includeCategoriesField = Field.emptyField("include_categories | ArrayType ");
        EmptyField excludeCategoriesField = Field.emptyField("exclude_categories | ArrayType ");
        EmptyField promoFeaturesFieldCopy2 = promoFeaturesFieldCopy;
        StrictObjectField storiesFieldCopy = storiesField;
        StrictObjectField filterField = Field.strictObjectField("filter", includeCategoriesField, excludeCategoriesField);
        IntegerField cloudSpaceSyncPeriodInSecondsFieldCopy3 = cloudSpaceSyncPeriodInSecondsFieldCopy2;
        // summarize ends with "filter", which holds the include and exclude category arrays. group
        // is a string and request_timeout is an integer. The object becomes configFields[266].
        StrictObjectField summarizeField = Field.strictObjectField("summarize", enabled47Field, streamingEnabledField, groupField, retryCount3Field, requestTimeoutField, filterField);
        BooleanField enabledInFastReplyField = Field.booleanField("enabled_in_fast_reply");
        BooleanField fastReplyPersonalEnabledField = Field.booleanField("fast_reply_personal_enabled");
        BooleanField fastReplySelfAndNewsEnabledField = Field.booleanField("fast_reply_self_and_news_enabled");
        BooleanField enabledInMainActionField = Field.booleanField("enabled_in_main_action");
        BooleanField clearBodyEnabledField = Field.booleanField("clear_body_enabled");
        EmptyField whiteSpaceCodesField = Field.emptyField("white_space_codes | ArrayType ");
        StrictObjectField summarizeFieldCopy = summarizeField;
        BooleanField mailCloudSectionEnabledFieldCopy3 = mailCloudSectionEnabledFieldCopy2;
        // create_note_from_mail holds five booleans and a white_space_codes array. It becomes
        // configFields[267].
        StrictObjectField createNoteFromMailField = Field.strictObjectField("create_note_from_mail", enabledInFastReplyField, fastReplyPersonalEnabledField, fastReplySelfAndNewsEnabledField, enabledInMainActionField, clearBodyEnabledField, whiteSpaceCodesField);
        IntegerField stubConfigRetriesField = Field.integerField("stub_config_retries");
        BooleanField saveStubForSessionField = Field.booleanField("save_stub_for_session");
        StringField expIdField = Field.stringField("exp_id");
        StringField sdkCodeField = Field.stringField("sdk_code");
        StringField serverDomainField = Field.stringField("server_domain");
        StringField showStrategyField = Field.stringField("show_strategy");
        EmptyField consentsStringsField = Field.emptyField("consents_strings | ArrayType ");
        StringField windowTypeField = Field.stringField("window_type");
        BooleanField requireLicenseAgreementField = Field.booleanField("require_license_agreement");
        StrictObjectField createNoteFromMailFieldCopy = createNoteFromMailField;
        LongField appMetricsTrackerAnrTimeoutFieldCopy3 = appMetricsTrackerAnrTimeoutFieldCopy2;
        // consent_manager becomes slot 3 of adConfigFields, after stub_config_retries,
        // save_stub_for_session and exp_id.
        StrictObjectField consentManagerField = Field.strictObjectField("consent_manager", sdkCodeField, serverDomainField, showStrategyField, consentsStringsField, windowTypeField, requireLicenseAgreementField);
        StringField forceNativeModeField = Field.stringField("force_native_mode");
        BooleanField computeDescriptionLinesAmountField = Field.booleanField("compute_description_lines_amount");
        IntegerField imageMaxWidthProportionField = Field.integerField("image_max_width_proportion");
        BooleanField useFallbackForMultiFallbackField = Field.booleanField("use_fallback_for_multi_fallback");
        BooleanField requireIconForNativeHolderField = Field.booleanField("require_icon_for_native_holder");
        StrictObjectField editModeTutorialFieldCopy = editModeTutorialField;
        IntegerField outDatePeriodFieldCopy = outDatePeriodField;
        // multiformat mixes a force_native_mode string, an integer proportion and three booleans.
        // It becomes slot 4 of adConfigFields.
        StrictObjectField multiformatField = Field.strictObjectField("multiformat", forceNativeModeField, computeDescriptionLinesAmountField, imageMaxWidthProportionField, useFallbackForMultiFallbackField, requireIconForNativeHolderField);
        BooleanField showCloseField = Field.booleanField("show_close");
        BooleanField squareIconField = Field.booleanField("square_icon");
        BooleanField coloredBackgroundField = Field.booleanField("colored_background");
        BooleanField adsIconBackgroundEnabledField = Field.booleanField("ads_icon_background_enabled");
        BooleanField buttonForMtMultiformatEnabledField = Field.booleanField("button_for_mt_multiformat_enabled");
        IntegerField showDisclaimerDurationField = Field.integerField("show_disclaimer_duration");
        BooleanField labelVisibleField = Field.booleanField("label_visible");
        BooleanField scalableImageField = Field.booleanField("scalable_image");
        StringField bannersSizeField = Field.stringField("banners_size");
        IntegerField sizeField = Field.integerField("size");
        BooleanField boldField = Field.booleanField("bold");
        BooleanField italicField = Field.booleanField("italic");
        BooleanField underlinedField = Field.booleanField("underlined");
        StrictObjectField licenseAgreementFieldCopy = licenseAgreementField;
        EmptyField relocationAgreementsFieldCopy = relocationAgreementsField;
        // cta_font holds an integer size and three style booleans. It and popup_disclaimer both
        // become children of design.
        Field[] ctaFontFields = {sizeField, boldField, italicField, underlinedField};
        StringField bannersSizeFieldCopy = bannersSizeField;
        StrictObjectField ctaFontField = Field.strictObjectField("cta_font", ctaFontFields);
        BooleanField enabled48Field = Field.booleanField("enabled");
        StringField textField = Field.stringField("text");
        StrictObjectField gamificationFieldCopy = gamificationField;
        StrictObjectField webAppsFieldCopy = webAppsField;
        Field[] popupDisclaimerFields = {enabled48Field, textField};
        StrictObjectField clipboardPlatesFieldCopy = clipboardPlatesField;
        StrictObjectField popupDisclaimerField = Field.strictObjectField("popup_disclaimer", popupDisclaimerFields);
        StringField modeField = Field.stringField("mode");
        IntegerField minLinesToEnableField = Field.integerField("min_lines_to_enable");
        IntegerField maxExpandedLinesField = Field.integerField("max_expanded_lines");
        IntegerField maxTitleLinesField = Field.integerField("max_title_lines");
        IntegerField collapseTimeoutField = Field.integerField("collapse_timeout");
        StrictObjectField notesFieldCopy = notesField;
        StrictObjectField expandableDescriptionField = Field.strictObjectField("expandable_description", modeField, minLinesToEnableField, maxExpandedLinesField, maxTitleLinesField, collapseTimeoutField);
        StrictObjectField multiformatFieldCopy = multiformatField;
        // design has twelve children: eight leaves (seven booleans and one integer duration), the
        // banners_size string, cta_font, popup_disclaimer and expandable_description. It becomes
        // slot 5 of adConfigFields.
        StrictObjectField designField = Field.strictObjectField("design", showCloseField, squareIconField, coloredBackgroundField, adsIconBackgroundEnabledField, buttonForMtMultiformatEnabledField, showDisclaimerDurationField, labelVisibleField, scalableImageField, bannersSizeFieldCopy, ctaFontField, popupDisclaimerField, expandableDescriptionField);
        EmptyField categoryDisclaimerTypesField = Field.emptyField("category_disclaimer_types | ArrayType ");
        // tracking_config holds three integer timing and threshold values and becomes slot 7 of
        // adConfigFields.
        StrictObjectField trackingConfigField = Field.strictObjectField("tracking_config", Field.integerField("banner_min_height_percent"), Field.integerField("banner_shown_milliseconds"), Field.integerField("extra_banner_shown_milliseconds"));
        BooleanField mtUseBannerWhileVideoLoadField = Field.booleanField("mt_use_banner_while_video_load");
        BooleanField mtUseBannerWhileCarouselLoadField = Field.booleanField("mt_use_banner_while_carousel_load");
        StringField mtCacheClearStrategyField = Field.stringField("mt_cache_clear_strategy");
        IntegerField mtCachedBannerTtlField = Field.integerField("mt_cached_banner_ttl");
        BooleanField mtRemoveImageFiledField = Field.booleanField("mt_remove_image_filed");
        BooleanField mtCombinedDemandEnabledField = Field.booleanField("mt_combined_demand_enabled");
        BooleanField mtDisableSdkImageLoadField = Field.booleanField("mt_disable_sdk_image_load");
        BooleanField mtMultiformatSdkImplField = Field.booleanField("mt_multiformat_sdk_impl");
        IntegerField maxCardsField = Field.integerField("max_cards");
        IntegerField demoScrollDelayField = Field.integerField("demo_scroll_delay");
        IntegerField initialPreloadAmountField = Field.integerField("initial_preload_amount");
        IntegerField preloadInterval2Field = Field.integerField("preload_interval");
        BooleanField mtDisableSdkImageLoadFieldCopy = mtDisableSdkImageLoadField;
        BooleanField mtMultiformatSdkImplFieldCopy = mtMultiformatSdkImplField;
        // mt_carousel holds four integers and becomes slot 16 of adConfigFields.
        StrictObjectField mtCarouselField = Field.strictObjectField("mt_carousel", maxCardsField, demoScrollDelayField, initialPreloadAmountField, preloadInterval2Field);
        BooleanField mtSnackbarAdEnabledField = Field.booleanField("mt_snackbar_ad_enabled");
        IntegerField mtSnackbarPlacementField = Field.integerField("mt_snackbar_placement");
        IntegerField preloadCacheDurationField = Field.integerField("preload_cache_duration");
        IntegerField ttlOverrideField = Field.integerField("ttl_override");
        BooleanField mobileAdsInitializationEnabledField = Field.booleanField("mobile_ads_initialization_enabled");
        BooleanField enabledInFilteredFolderField = Field.booleanField("enabled_in_filtered_folder");
        StringField schemeField = Field.stringField("scheme");
        StringField divKitUiField = Field.stringField("div_kit_ui");
        EmptyField foregroundNotReloadableField = Field.emptyField("foreground_not_reloadable | ArrayType ");
        BooleanField adLoadingAnalyticsField = Field.booleanField("ad_loading_analytics");
        BooleanField enabled49Field = Field.booleanField("enabled");
        IntegerField bannerTtlField = Field.integerField("banner_ttl");
        EmptyField supportedBannerTypesField = Field.emptyField("supported_banner_types | ArrayType ");
        IntegerField maxSizeForTypeField = Field.integerField("max_size_for_type");
        IntegerField useAfterAdsShownTimesField = Field.integerField("use_after_ads_shown_times");
        BooleanField mtSnackbarAdEnabledFieldCopy = mtSnackbarAdEnabledField;
        IntegerField mtSnackbarPlacementFieldCopy = mtSnackbarPlacementField;
        EmptyField foregroundNotReloadableFieldCopy = foregroundNotReloadableField;
        BooleanField mobileAdsInitializationEnabledFieldCopy = mobileAdsInitializationEnabledField;
        StringField schemeFieldCopy = schemeField;
        // saved_banner_queue holds "enabled", banner_ttl, the supported_banner_types array and two
        // integers. It becomes slot 27.
        Field[] savedBannerQueueFields = {enabled49Field, bannerTtlField, supportedBannerTypesField, maxSizeForTypeField, useAfterAdsShownTimesField};
        StringField divKitUiFieldCopy = divKitUiField;
        StrictObjectField savedBannerQueueField = Field.strictObjectField("saved_banner_queue", savedBannerQueueFields);
        EmptyField highNetLoadFormatsField = Field.emptyField("high_net_load_formats | ArrayType ");
        StringField loadFormatWithNetQualityField = Field.stringField("load_format_with_net_quality");
        StrictObjectField mtCarouselFieldCopy = mtCarouselField;
        StrictObjectField savedBannerQueueFieldCopy = savedBannerQueueField;
        // ad_net_config pairs an array of formats with a load_format_with_net_quality string and
        // becomes slot 28. folder_filter, holding three arrays, becomes slot 29.
        StrictObjectField adNetConfigField = Field.strictObjectField("ad_net_config", highNetLoadFormatsField, loadFormatWithNetQualityField);
        EmptyField noAdsFoldersField = Field.emptyField("no_ads_folders | ArrayType ");
        EmptyField noBlacklistAdsFoldersField = Field.emptyField("no_blacklist_ads_folders | ArrayType ");
        EmptyField blacklistedTypesField = Field.emptyField("blacklisted_types | ArrayType ");
        StrictObjectField adNetConfigFieldCopy = adNetConfigField;
        BooleanField enabledInFilteredFolderFieldCopy = enabledInFilteredFolderField;
        StrictObjectField folderFilterField = Field.strictObjectField("folder_filter", noAdsFoldersField, noBlacklistAdsFoldersField, blacklistedTypesField);
        BooleanField closedPositionFilterEnabledField = Field.booleanField("closed_position_filter_enabled");
        BooleanField enabled50Field = Field.booleanField("enabled");
        StringField titleField = Field.stringField("title");
        StringField messageField = Field.stringField("message");
        StringField actionUrlField = Field.stringField("action_url");
        StringField actionButtonField = Field.stringField("action_button");
        StringField closeButtonField = Field.stringField("close_button");
        IntegerField timeoutDialogField = Field.integerField("timeout");
        EmptyField localesField = Field.emptyField("locales | ArrayType ");
        StrictObjectField folderFilterFieldCopy = folderFilterField;
        BooleanField closedPositionFilterEnabledFieldCopy = closedPositionFilterEnabledField;
        BooleanField adLoadingAnalyticsFieldCopy = adLoadingAnalyticsField;
        // dialog_on_close has eight children: "enabled", five strings, an integer "timeout" and a
        // locales array. It becomes slot 31 of adConfigFields.
        StrictObjectField dialogOnCloseField = Field.strictObjectField("dialog_on_close", enabled50Field, titleField, messageField, actionUrlField, actionButtonField, closeButtonField, timeoutDialogField, localesField);
        IntegerField adDisabledAfterDaysField = Field.integerField("ad_disabled_after_days");
        IntegerField specialAdDisabledAfterDaysField = Field.integerField("special_ad_disabled_after_days");
        StrictObjectField dialogOnCloseFieldCopy = dialogOnCloseField;
        BooleanField mobileAdsInitializationEnabledFieldCopy2 = mobileAdsInitializationEnabledFieldCopy;
        // ad_enabled holds two integer day counts and becomes slot 32. banner_priced_type_to_ttl,
        // a free string map, becomes slot 34.
        StrictObjectField adEnabledField = Field.strictObjectField("ad_enabled", adDisabledAfterDaysField, specialAdDisabledAfterDaysField);
        BooleanField disableAdDevicePropagateField = Field.booleanField("disable_ad_device_propagate");
        FreeObjectField bannerPricedTypeToTtlField = Field.freeObjectField("banner_priced_type_to_ttl", Field.stringField(""));
        BooleanField autofillEnabledField = Field.booleanField("autofill_enabled");
        BooleanField forceOldAndroidSupportField = Field.booleanField("force_old_android_support");
        EmptyField supportedHostsField = Field.emptyField("supported_hosts | ArrayType ");
        StrictObjectField adEnabledFieldCopy = adEnabledField;
        FreeObjectField bannerPricedTypeToTtlFieldCopy = bannerPricedTypeToTtlField;
        // lead_form holds an autofill flag, a platform-support flag and a supported_hosts array.
        // It becomes slot 35.
        StrictObjectField leadFormField = Field.strictObjectField("lead_form", autofillEnabledField, forceOldAndroidSupportField, supportedHostsField);
        BooleanField failConfigOnRbRequestFailField = Field.booleanField("fail_config_on_rb_request_fail");
        EmptyField keepUntilUsedTypesField = Field.emptyField("keep_until_used_types | ArrayType ");
        BooleanField newRbPixelsField = Field.booleanField("new_rb_pixels");
        BooleanField testNewRbPixelsField = Field.booleanField("test_new_rb_pixels");
        BooleanField testForceRbPixelsField = Field.booleanField("test_force_rb_pixels");
        EmptyField keepUntilUsedTypesFieldCopy = keepUntilUsedTypesField;
        // Each index from 0 to 40 is assigned exactly once below. Adding a child also means
        // raising the size, because an index past 40 throws ArrayIndexOutOfBoundsException.
        Field[] adConfigFields = new Field[41];
        adConfigFields[0] = stubConfigRetriesField;
        adConfigFields[1] = saveStubForSessionField;
        BooleanField newRbPixelsFieldCopy = newRbPixelsField;
        adConfigFields[2] = expIdField;
        BooleanField testNewRbPixelsFieldCopy = testNewRbPixelsField;
        adConfigFields[3] = consentManagerField;
        BooleanField testForceRbPixelsFieldCopy = testForceRbPixelsField;
        adConfigFields[4] = multiformatFieldCopy;
        adConfigFields[5] = designField;
        adConfigFields[6] = categoryDisclaimerTypesField;
        adConfigFields[7] = trackingConfigField;
        adConfigFields[8] = mtUseBannerWhileVideoLoadField;
        adConfigFields[9] = mtUseBannerWhileCarouselLoadField;
        BooleanField adLoadingAnalyticsFieldCopy2 = adLoadingAnalyticsFieldCopy;
        adConfigFields[10] = mtCacheClearStrategyField;
        StringField schemeFieldCopy2 = schemeFieldCopy;
        adConfigFields[11] = mtCachedBannerTtlField;
        StringField divKitUiFieldCopy2 = divKitUiFieldCopy;
        adConfigFields[12] = mtRemoveImageFiledField;
        adConfigFields[13] = mtCombinedDemandEnabledField;
        adConfigFields[14] = mtDisableSdkImageLoadFieldCopy;
        adConfigFields[15] = mtMultiformatSdkImplFieldCopy;
        adConfigFields[16] = mtCarouselFieldCopy;
        adConfigFields[17] = mtSnackbarAdEnabledFieldCopy;
        BooleanField appMetricsTrackerAnrDetectEnabledFieldCopy = appMetricsTrackerAnrDetectEnabledField;
        adConfigFields[18] = mtSnackbarPlacementFieldCopy;
        adConfigFields[19] = preloadCacheDurationField;
        adConfigFields[20] = ttlOverrideField;
        adConfigFields[21] = mobileAdsInitializationEnabledFieldCopy2;
        adConfigFields[22] = enabledInFilteredFolderFieldCopy;
        adConfigFields[23] = schemeFieldCopy2;
        adConfigFields[24] = divKitUiFieldCopy2;
        adConfigFields[25] = foregroundNotReloadableFieldCopy;
        adConfigFields[26] = adLoadingAnalyticsFieldCopy2;
        adConfigFields[27] = savedBannerQueueFieldCopy;
        adConfigFields[28] = adNetConfigFieldCopy;
        adConfigFields[29] = folderFilterFieldCopy;
        adConfigFields[30] = closedPositionFilterEnabledFieldCopy;
        adConfigFields[31] = dialogOnCloseFieldCopy;
        adConfigFields[32] = adEnabledFieldCopy;
        adConfigFields[33] = disableAdDevicePropagateField;
        adConfigFields[34] = bannerPricedTypeToTtlFieldCopy;
        adConfigFields[35] = leadFormField;
        adConfigFields[36] = failConfigOnRbRequestFailField;
        adConfigFields[37] = keepUntilUsedTypesFieldCopy;
        adConfigFields[38] = newRbPixelsFieldCopy;
        adConfigFields[39] = testNewRbPixelsFieldCopy;
        adConfigFields[40] = testForceRbPixelsFieldCopy;
        // ad_config becomes configFields[268]. calls and caller_identification, built inline next,
        // become slots 269 and 270.
        StrictObjectField adConfigField = Field.strictObjectField("ad_config", adConfigFields);
        // calls has twelve inline children: mostly booleans, a video_priority string, a domains
        // array and an integer p2p_ringing_timeout.
        StrictObjectField callsField = Field.strictObjectField("calls", Field.booleanField("link_enabled"), Field.booleanField("popup_enabled"), Field.booleanField("account_menu_enabled"), Field.booleanField("viewfinder_enabled"), Field.stringField("video_priority"), Field.booleanField("join_enabled"), Field.booleanField("chat_enabled"), Field.booleanField("quality_survey_enabled"), Field.booleanField("p2p_enabled"), Field.booleanField("p2p_outgoing_enabled"), Field.emptyField("p2p_outgoing_domains | ArrayType "), Field.integerField("p2p_ringing_timeout"));
        StrictObjectField callerIdentificationField = Field.strictObjectField("caller_identification", Field.booleanField("notification_enabled"), Field.integerField("update_period"));
        IntegerField maxNestingFoldersLevelField = Field.integerField("max_nesting_folders_level");
        // contact_card → contact_card_actions holds the main and secondary strings plus two
        // arrays. The max-nesting integer at 271 and contact_card at 272 come before the payment
        // object at 273.
        StrictObjectField contactCardField = Field.strictObjectField("contact_card", Field.strictObjectField("contact_card_actions", Field.stringField("main"), Field.stringField("secondary"), Field.emptyField("more | ArrayType "), Field.emptyField("additional | ArrayType ")));
        StringField merchantIdField = Field.stringField("merchant_id");
        EmptyField enabledArray3Field = Field.emptyField("enabled | ArrayType ");
        BooleanField forceGooglePayButtonOnPlateField = Field.booleanField("force_google_pay_button_on_plate");
        BooleanField allowCreditCardFallbackField = Field.booleanField("allow_credit_card_fallback");
        StringField gatewayMerchantIdField = Field.stringField("gateway_merchant_id");
        StringField filterMerchantsField = Field.stringField("filter_merchants");
        EmptyField customFilterField = Field.emptyField("custom_filter | ArrayType ");
        EmptyField merchantsWithVisaSupportField = Field.emptyField("merchants_with_visa_support | ArrayType ");
        EmptyField merchantsRequiredSubjectField = Field.emptyField("merchants_required_subject | ArrayType ");
        EmptyField feeField = Field.emptyField("fee | ArrayType ");
        IntegerField maxNestingFoldersLevelFieldCopy = maxNestingFoldersLevelField;
        StrictObjectField contactCardFieldCopy = contactCardField;
        // This payment object has merchant_id and a nested payment_plates with nine children,
        // which begins with an array-marked "enabled". filter_merchants is a string, while
        // custom_filter is an array.
        StrictObjectField googlePayField = Field.strictObjectField("google_pay", merchantIdField, Field.strictObjectField("payment_plates", enabledArray3Field, forceGooglePayButtonOnPlateField, allowCreditCardFallbackField, gatewayMerchantIdField, filterMerchantsField, customFilterField, merchantsWithVisaSupportField, merchantsRequiredSubjectField, feeField));
        BooleanField archiveActionEnabledField = Field.booleanField("archive_action_enabled");
        // quick_action_swipe_right and miniapps are built inline. With the archive-action flag,
        // they fill configFields 274 to 276.
        StrictObjectField quickActionSwipeRightField = Field.strictObjectField("quick_action_swipe_right", Field.booleanField("enabled"), Field.booleanField("vibrate"), Field.stringField("default_action"), Field.booleanField("enabled_for_custom_archive_folders"));
        StrictObjectField miniappsField = Field.strictObjectField("miniapps", Field.stringField("usage"), Field.stringField("miniapps_catalog_in_more_tab_usage"), Field.stringField("app_url"), Field.stringField("url_type"));
        // The nine booleans declared from here on fill configFields 277 to 285 in declaration
        // order, each through an alias.
        BooleanField useSupervisorJobInWorkersField = Field.booleanField("use_supervisor_job_in_workers");
        BooleanField refreshNotificationsOnStartEnabledField = Field.booleanField("refresh_notifications_on_start_enabled");
        BooleanField analyticOfSendingOpenAndAckEnabledField = Field.booleanField("analytic_of_sending_open_and_ack_enabled");
        BooleanField removeBatteryChangeReceiverField = Field.booleanField("remove_battery_change_receiver");
        BooleanField removeSwitchToMpopField = Field.booleanField("remove_switch_to_mpop");
        BooleanField migrationFromMpopToOauthEnabledField = Field.booleanField("migration_from_mpop_to_oauth_enabled");
        BooleanField childRegistrationFixEnabledField = Field.booleanField("child_registration_fix_enabled");
        BooleanField debugAnalyticsOfMigrationFromMpopEnabledField = Field.booleanField("debug_analytics_of_migration_from_mpop_enabled");
        BooleanField fixVkAccountBreakRefreshTokenEnabledField = Field.booleanField("fix_vk_account_break_refresh_token_enabled");
        BooleanField dogfoodingEnabledField = Field.booleanField("dogfooding_enabled");
        StringField dogfoodingTextField = Field.stringField("dogfooding_text");
        StringField openTextField = Field.stringField("open_text");
        StringField closeTextField = Field.stringField("close_text");
        BooleanField dogfoodingForceField = Field.booleanField("dogfooding_force");
        StringField dogfoodingUrlField = Field.stringField("dogfooding_url");
        BooleanField childRegistrationFixEnabledFieldCopy = childRegistrationFixEnabledField;
        BooleanField debugAnalyticsOfMigrationFromMpopEnabledFieldCopy = debugAnalyticsOfMigrationFromMpopEnabledField;
        BooleanField migrationFromMpopToOauthEnabledFieldCopy = migrationFromMpopToOauthEnabledField;
        // dogfooding holds "enabled", four strings and a force flag, and becomes
        // configFields[286]. release_fetcher, whose update_delay is a long, becomes slot 287.
        StrictObjectField dogfoodingField = Field.strictObjectField("dogfooding", dogfoodingEnabledField, dogfoodingTextField, openTextField, closeTextField, dogfoodingForceField, dogfoodingUrlField);
        BooleanField enabled51Field = Field.booleanField("enabled");
        StringField releasesInfoUrlField = Field.stringField("releases_info_url");
        BooleanField withActualField = Field.booleanField("with_actual");
        LongField updateDelayField = Field.longField("update_delay");
        StrictObjectField dogfoodingFieldCopy = dogfoodingField;
        StrictObjectField releaseFetcherField = Field.strictObjectField("release_fetcher", enabled51Field, releasesInfoUrlField, withActualField, updateDelayField);
        // The beta-check flag and the two postpone flags fill configFields 288 to 290.
        BooleanField useReleaseFetcherBetaCheckForOmicronField = Field.booleanField("use_release_fetcher_beta_check_for_omicron");
        BooleanField mailPostponeLoaderEnabledField = Field.booleanField("mail_postpone_loader_enabled");
        BooleanField mailPostponeViewerEnabledField = Field.booleanField("mail_postpone_viewer_enabled");
        BooleanField dialogEnabledField = Field.booleanField("dialog_enabled");
        StringField dialogTitleField = Field.stringField("dialog_title");
        StringField dialogTextField = Field.stringField("dialog_text");
        IntegerField timeout2Field = Field.integerField("timeout");
        IntegerField webViewInitTimeoutField = Field.integerField("web_view_init_timeout");
        IntegerField webViewDoesntWorkTimeoutField = Field.integerField("web_view_doesnt_work_timeout");
        BooleanField newDetectEnabledField = Field.booleanField("new_detect_enabled");
        StringField instructionUrlField = Field.stringField("instruction_url");
        StringField instructionButtonTextField = Field.stringField("instruction_button_text");
        StringField closeButtonTextField = Field.stringField("close_button_text");
        BooleanField readInTabsButtonEnabledField = Field.booleanField("read_in_tabs_button_enabled");
        StringField readInTabsUrlField = Field.stringField("read_in_tabs_url");
        StringField readInTabsButtonTextField = Field.stringField("read_in_tabs_button_text");
        StringField readInTabsErrorTextField = Field.stringField("read_in_tabs_error_text");
        BooleanField geckoViewFeatureEnabledField = Field.booleanField("gecko_view_feature_enabled");
        BooleanField downloadGeckoButtonEnabledField = Field.booleanField("download_gecko_button_enabled");
        StringField downloadGeckoButtonTextField = Field.stringField("download_gecko_button_text");
        LongField geckoLoadingDelayField = Field.longField("gecko_loading_delay");
        BooleanField checkInstallerField = Field.booleanField("check_installer");
        EmptyField availableInstallersField = Field.emptyField("available_installers | ArrayType ");
        BooleanField useReleaseFetcherBetaCheckForOmicronFieldCopy = useReleaseFetcherBetaCheckForOmicronField;
        BooleanField mailPostponeLoaderEnabledFieldCopy = mailPostponeLoaderEnabledField;
        BooleanField fixVkAccountBreakRefreshTokenEnabledFieldCopy = fixVkAccountBreakRefreshTokenEnabledField;
        // These twenty children are three integer timeouts, one long delay, an array of
        // installers, nine booleans and seven strings. The object they form becomes
        // configFields[291].
        Field[] huaweiWebviewErrorFields = {dialogEnabledField, dialogTitleField, dialogTextField, timeout2Field, webViewInitTimeoutField, webViewDoesntWorkTimeoutField, newDetectEnabledField, instructionUrlField, instructionButtonTextField, closeButtonTextField, readInTabsButtonEnabledField, readInTabsUrlField, readInTabsButtonTextField, readInTabsErrorTextField, geckoViewFeatureEnabledField, downloadGeckoButtonEnabledField, downloadGeckoButtonTextField, geckoLoadingDelayField, checkInstallerField, availableInstallersField};
        BooleanField mailPostponeViewerEnabledFieldCopy = mailPostponeViewerEnabledField;
        StrictObjectField huaweiWebviewErrorField = Field.strictObjectField("huawei_webview_error", huaweiWebviewErrorFields);
        // This analytics boolean becomes configFields[292]. The thirty-five migrate_to_post_params
        // booleans below differ only in their suffix.
        BooleanField analyticOpenUrlSaveInLocalDataBaseEnabledField = Field.booleanField("analytic_open_url_save_in_local_data_base_enabled");
        // The thirty-five migrate_to_post_params booleans fill configFields 293 to 327 in the same
        // order as they are declared here. Several reach their slot only after one to three alias
        // hops.
        BooleanField migrateToPostParamsAndmail11954Field = Field.booleanField("migrate_to_post_params_ANDMAIL_11954");
        BooleanField migrateToPostParamsAndmail12146Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12146");
        BooleanField migrateToPostParamsAndmail12147Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12147");
        BooleanField migrateToPostParamsAndmail12148Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12148");
        BooleanField migrateToPostParamsAndmail11981Field = Field.booleanField("migrate_to_post_params_ANDMAIL_11981");
        BooleanField migrateToPostParamsAndmail12127Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12127");
        BooleanField migrateToPostParamsAndmail12130Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12130");
        BooleanField migrateToPostParamsAndmail12154Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12154");
        BooleanField migrateToPostParamsAndmail12155Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12155");
        BooleanField migrateToPostParamsAndmail12150Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12150");
        BooleanField migrateToPostParamsAndmail12152Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12152");
        BooleanField migrateToPostParamsAndmail12153Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12153");
        BooleanField migrateToPostParamsAndmail12156Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12156");
        BooleanField migrateToPostParamsAndmail12158Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12158");
        BooleanField migrateToPostParamsAndmail12159Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12159");
        BooleanField migrateToPostParamsAndmail12161Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12161");
        BooleanField migrateToPostParamsAndmail12168Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12168");
        BooleanField migrateToPostParamsAndmail12170Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12170");
        BooleanField migrateToPostParamsAndmail12172Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12172");
        BooleanField migrateToPostParamsAndmail12167Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12167");
        BooleanField migrateToPostParamsAndmail12147FieldCopy = migrateToPostParamsAndmail12147Field;
        BooleanField migrateToPostParamsAndmail12165Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12165");
        BooleanField migrateToPostParamsAndmail12163Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12163");
        BooleanField migrateToPostParamsAndmail12162Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12162");
        BooleanField migrateToPostParamsAndmail12166Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12166");
        BooleanField migrateToPostParamsAndmail12169Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12169");
        BooleanField migrateToPostParamsAndmail12142Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12142");
        BooleanField migrateToPostParamsAndmail12132Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12132");
        BooleanField migrateToPostParamsAndmail12176Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12176");
        BooleanField migrateToPostParamsAndmail12179Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12179");
        BooleanField migrateToPostParamsAndmail12144Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12144");
        BooleanField migrateToPostParamsAndmail12143Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12143");
        BooleanField migrateToPostParamsAndmail12181Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12181");
        BooleanField migrateToPostParamsAndmail12171Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12171");
        BooleanField migrateToPostParamsAndmail12131Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12131");
        BooleanField migrateToPostParamsAndmail12775Field = Field.booleanField("migrate_to_post_params_ANDMAIL_12775");
        // These three settings are declared among the tracer leaves but go to the top level, at
        // configFields 328 to 330, not into the tracer object.
        BooleanField needSendPortalNetworkAnalyticsField = Field.booleanField("need_send_portal_network_analytics");
        EmptyField useRetrofitField = Field.emptyField("use_retrofit | ArrayType ");
        BooleanField needSendAnalyticsField = Field.booleanField("need_send_analytics");
        // debug_upload_enabled and the five booleans after it become the first six children of the
        // tracer object.
        BooleanField debugUploadEnabledField = Field.booleanField("debug_upload_enabled");
        BooleanField migrateToPostParamsAndmail12148FieldCopy = migrateToPostParamsAndmail12148Field;
        BooleanField crashReportsEnabledField = Field.booleanField("crash_reports_enabled");
        BooleanField crashFreeEnabledField = Field.booleanField("crash_free_enabled");
        BooleanField nativeCrashReportsEnabledField = Field.booleanField("native_crash_reports_enabled");
        BooleanField asserterEnabledField = Field.booleanField("asserter_enabled");
        BooleanField sendLogsEnabledField = Field.booleanField("send_logs_enabled");
        BooleanField enabled52Field = Field.booleanField("enabled");
        BooleanField migrateToPostParamsAndmail11981FieldCopy = migrateToPostParamsAndmail11981Field;
        // Every probability key in the tracer object is a LongField. disk_usage also has a long
        // interesting_size and an exclude_path array.
        LongField probability2Field = Field.longField("probability");
        LongField interestingSizeField = Field.longField("interesting_size");
        EmptyField excludePathField = Field.emptyField("exclude_path | ArrayType ");
        StrictObjectField huaweiWebviewErrorFieldCopy = huaweiWebviewErrorField;
        BooleanField analyticOpenUrlSaveInLocalDataBaseEnabledFieldCopy = analyticOpenUrlSaveInLocalDataBaseEnabledField;
        BooleanField migrateToPostParamsAndmail12155FieldCopy = migrateToPostParamsAndmail12155Field;
        BooleanField migrateToPostParamsAndmail12154FieldCopy = migrateToPostParamsAndmail12154Field;
        BooleanField migrateToPostParamsAndmail12130FieldCopy = migrateToPostParamsAndmail12130Field;
        Field[] diskUsageFields = {enabled52Field, probability2Field, interestingSizeField, excludePathField};
        BooleanField migrateToPostParamsAndmail12127FieldCopy = migrateToPostParamsAndmail12127Field;
        StrictObjectField diskUsageField = Field.strictObjectField("disk_usage", diskUsageFields);
        BooleanField enabled53Field = Field.booleanField("enabled");
        LongField probability3Field = Field.longField("probability");
        BooleanField removeSwitchToMpopFieldCopy = removeSwitchToMpopField;
        StrictObjectField releaseFetcherFieldCopy = releaseFetcherField;
        StrictObjectField heapDumpField = Field.strictObjectField("heap_dump", enabled53Field, probability3Field);
        BooleanField enabled54Field = Field.booleanField("enabled");
        // duration is an IntegerField both here and in sampling_profiling. The duration keys of
        // the three launch objects under sampling_profiling are LongField.
        IntegerField durationField = Field.integerField("duration");
        LongField probability4Field = Field.longField("probability");
        LongField interestingDuration2Field = Field.longField("interesting_duration");
        BooleanField removeBatteryChangeReceiverFieldCopy = removeBatteryChangeReceiverField;
        // Each of the four systrace profiling objects holds only probability and
        // interesting_duration, both long.
        StrictObjectField appStartSystraceProfilingField = Field.strictObjectField("app_start_systrace_profiling", probability4Field, interestingDuration2Field);
        LongField probability5Field = Field.longField("probability");
        LongField interestingDuration3Field = Field.longField("interesting_duration");
        BooleanField refreshNotificationsOnStartEnabledFieldCopy = refreshNotificationsOnStartEnabledField;
        BooleanField analyticOfSendingOpenAndAckEnabledFieldCopy = analyticOfSendingOpenAndAckEnabledField;
        StrictObjectField appStartUiSystraceProfilingField = Field.strictObjectField("app_start_ui_systrace_profiling", probability5Field, interestingDuration3Field);
        LongField probability6Field = Field.longField("probability");
        LongField interestingDuration4Field = Field.longField("interesting_duration");
        StrictObjectField miniappsFieldCopy = miniappsField;
        BooleanField useSupervisorJobInWorkersFieldCopy = useSupervisorJobInWorkersField;
        StrictObjectField uiStartAnrSystraceProfilingField = Field.strictObjectField("ui_start_anr_systrace_profiling", probability6Field, interestingDuration4Field);
        LongField probability7Field = Field.longField("probability");
        LongField interestingDuration5Field = Field.longField("interesting_duration");
        StrictObjectField quickActionSwipeRightFieldCopy = quickActionSwipeRightField;
        StrictObjectField uiStartFreezeSystraceProfilingField = Field.strictObjectField("ui_start_freeze_systrace_profiling", probability7Field, interestingDuration5Field);
        BooleanField migrateToPostParamsAndmail12148FieldCopy2 = migrateToPostParamsAndmail12148FieldCopy;
        BooleanField crashReportsEnabledFieldCopy = crashReportsEnabledField;
        BooleanField asserterEnabledFieldCopy = asserterEnabledField;
        BooleanField sendLogsEnabledFieldCopy = sendLogsEnabledField;
        BooleanField migrateToPostParamsAndmail12155FieldCopy2 = migrateToPostParamsAndmail12155FieldCopy;
        BooleanField nativeCrashReportsEnabledFieldCopy = nativeCrashReportsEnabledField;
        BooleanField crashFreeEnabledFieldCopy = crashFreeEnabledField;
        StrictObjectField systraceProfilingField = Field.strictObjectField("systrace_profiling", enabled54Field, durationField, appStartSystraceProfilingField, appStartUiSystraceProfilingField, uiStartAnrSystraceProfilingField, uiStartFreezeSystraceProfilingField);
        BooleanField enabled55Field = Field.booleanField("enabled");
        IntegerField duration2Field = Field.integerField("duration");
        LongField probability8Field = Field.longField("probability");
        BooleanField migrateToPostParamsAndmail12150FieldCopy = migrateToPostParamsAndmail12150Field;
        LongField interestingDuration6Field = Field.longField("interesting_duration");
        BooleanField migrateToPostParamsAndmail12127FieldCopy2 = migrateToPostParamsAndmail12127FieldCopy;
        BooleanField migrateToPostParamsAndmail12148FieldCopy3 = migrateToPostParamsAndmail12148FieldCopy2;
        StrictObjectField appStartSamplingProfilingField = Field.strictObjectField("app_start_sampling_profiling", probability8Field, interestingDuration6Field);
        LongField probability9Field = Field.longField("probability");
        LongField interestingDuration7Field = Field.longField("interesting_duration");
        StrictObjectField googlePayFieldCopy = googlePayField;
        BooleanField archiveActionEnabledFieldCopy = archiveActionEnabledField;
        StrictObjectField appStartUiSamplingProfilingField = Field.strictObjectField("app_start_ui_sampling_profiling", probability9Field, interestingDuration7Field);
        LongField probability10Field = Field.longField("probability");
        LongField duration3Field = Field.longField("duration");
        LongField interestingDuration8Field = Field.longField("interesting_duration");
        StrictObjectField callsFieldCopy = callsField;
        StrictObjectField callerIdentificationFieldCopy = callerIdentificationField;
        // mail_portal_launch, read_mail_launch and splash_screen_launch each add a long duration
        // between probability and interesting_duration.
        StrictObjectField mailPortalLaunchField = Field.strictObjectField("mail_portal_launch", probability10Field, duration3Field, interestingDuration8Field);
        LongField probability11Field = Field.longField("probability");
        LongField duration4Field = Field.longField("duration");
        LongField interestingDuration9Field = Field.longField("interesting_duration");
        StrictObjectField adConfigFieldCopy = adConfigField;
        StrictObjectField readMailLaunchField = Field.strictObjectField("read_mail_launch", probability11Field, duration4Field, interestingDuration9Field);
        LongField probability12Field = Field.longField("probability");
        LongField duration5Field = Field.longField("duration");
        LongField interestingDuration10Field = Field.longField("interesting_duration");
        BooleanField appMetricsTrackerAnrDetectEnabledFieldCopy2 = appMetricsTrackerAnrDetectEnabledFieldCopy;
        StrictObjectField splashScreenLaunchField = Field.strictObjectField("splash_screen_launch", probability12Field, duration5Field, interestingDuration10Field);
        // These two sampling objects are built inline, unlike their systrace counterparts, which
        // use locals. Their shape is the same.
        StrictObjectField uiStartAnrSamplingProfilingField = Field.strictObjectField("ui_start_anr_sampling_profiling", Field.longField("probability"), Field.longField("interesting_duration"));
        StrictObjectField uiStartFreezeSamplingProfilingField = Field.strictObjectField("ui_start_freeze_sampling_profiling", Field.longField("probability"), Field.longField("interesting_duration"));
        BooleanField migrateToPostParamsAndmail12153FieldCopy = migrateToPostParamsAndmail12153Field;
        BooleanField migrateToPostParamsAndmail11981FieldCopy2 = migrateToPostParamsAndmail11981FieldCopy;
        BooleanField migrateToPostParamsAndmail12154FieldCopy2 = migrateToPostParamsAndmail12154FieldCopy;
        BooleanField migrateToPostParamsAndmail12150FieldCopy2 = migrateToPostParamsAndmail12150FieldCopy;
        // sampling_profiling has nine children: "enabled", an integer duration and seven profiling
        // objects.
        Field[] samplingProfilingFields = {enabled55Field, duration2Field, appStartSamplingProfilingField, appStartUiSamplingProfilingField, mailPortalLaunchField, readMailLaunchField, splashScreenLaunchField, uiStartAnrSamplingProfilingField, uiStartFreezeSamplingProfilingField};
        BooleanField migrateToPostParamsAndmail12152FieldCopy = migrateToPostParamsAndmail12152Field;
        StrictObjectField samplingProfilingField = Field.strictObjectField("sampling_profiling", samplingProfilingFields);
        BooleanField migrateToPostParamsAndmail12156FieldCopy = migrateToPostParamsAndmail12156Field;
        // The tracer object has ten children, six booleans and four nested objects. It becomes
        // configFields[331].
        StrictObjectField okTracerField = Field.strictObjectField("ok_tracer", debugUploadEnabledField, crashReportsEnabledFieldCopy, crashFreeEnabledFieldCopy, nativeCrashReportsEnabledFieldCopy, asserterEnabledFieldCopy, sendLogsEnabledFieldCopy, diskUsageField, heapDumpField, systraceProfilingField, samplingProfilingField);
        // This file-picker flag goes straight into configFields[332]. Everything from
        // portal_mode_enabled down goes into portal.
        BooleanField selectFromOtherAppButtonInFilePickerEnabledField = Field.booleanField("select_from_other_app_button_in_file_picker_enabled");
        BooleanField portalModeEnabledField = Field.booleanField("portal_mode_enabled");
        BooleanField enabledForNewField = Field.booleanField("enabled_for_new");
        IntegerField maxFragmentsCountField = Field.integerField("max_fragments_count");
        BooleanField withPromoDialogField = Field.booleanField("with_promo_dialog");
        BooleanField leaveButtonEnabledField = Field.booleanField("leave_button_enabled");
        BooleanField enterButtonEnabledField = Field.booleanField("enter_button_enabled");
        BooleanField portalLaunchActivityByLinksEnabledField = Field.booleanField("portal_launch_activity_by_links_enabled");
        StringField switcherModeField = Field.stringField("switcher_mode");
        BooleanField appsChooserInSettingsEnabledField = Field.booleanField("apps_chooser_in_settings_enabled");
        StringField secretPhraseField = Field.stringField("secret_phrase");
        EmptyField enabledAppIdsField = Field.emptyField("enabled_app_ids | ArrayType ");
        StringField homePageAppIdField = Field.stringField("home_page_app_id");
        EmptyField prefetchAppIdsField = Field.emptyField("prefetch_app_ids | ArrayType ");
        LongField prefetchAppsTimeoutField = Field.longField("prefetch_apps_timeout");
        BooleanField useLayerTypeRefreshField = Field.booleanField("use_layer_type_refresh");
        BooleanField cloudDomainsFilteringEnabledField = Field.booleanField("cloud_domains_filtering_enabled");
        EmptyField cloudDomainsField = Field.emptyField("cloud_domains | ArrayType ");
        BooleanField showDisabledServiceInMenuField = Field.booleanField("show_disabled_service_in_menu");
        BooleanField collectAnalyticAuthErrorsEnabledField = Field.booleanField("collect_analytic_auth_errors_enabled");
        StrictObjectField okTracerFieldCopy = okTracerField;
        BooleanField selectFromOtherAppButtonInFilePickerEnabledFieldCopy = selectFromOtherAppButtonInFilePickerEnabledField;
        BooleanField appsChooserInSettingsEnabledFieldCopy = appsChooserInSettingsEnabledField;
        // auth holds one boolean, collect_analytic_auth_errors_enabled. notes' api_config has a
        // key of the same name with its own instance.
        Field[] authFields = {collectAnalyticAuthErrorsEnabledField};
        BooleanField migrateToPostParamsAndmail12156FieldCopy2 = migrateToPostParamsAndmail12156FieldCopy;
        StrictObjectField authField = Field.strictObjectField("auth", authFields);
        StringField appIdField = Field.stringField("app_id");
        StringField experimentIdField = Field.stringField("experiment_id");
        StringField experimentChannelNameField = Field.stringField("experiment_channel_name");
        StringField importanceField = Field.stringField("importance");
        BooleanField soundEnabledField = Field.booleanField("sound_enabled");
        BooleanField vibrationEnabledField = Field.booleanField("vibration_enabled");
        BooleanField migrateToPostParamsAndmail12152FieldCopy2 = migrateToPostParamsAndmail12152FieldCopy;
        BooleanField migrateToPostParamsAndmail12153FieldCopy2 = migrateToPostParamsAndmail12153FieldCopy;
        BooleanField useLayerTypeRefreshFieldCopy = useLayerTypeRefreshField;
        StringField homePageAppIdFieldCopy = homePageAppIdField;
        StringField switcherModeFieldCopy = switcherModeField;
        EmptyField prefetchAppIdsFieldCopy = prefetchAppIdsField;
        // experiment has six children, four strings and two booleans. It becomes the first child
        // of notifications.
        Field[] experimentFields = {appIdField, experimentIdField, experimentChannelNameField, importanceField, soundEnabledField, vibrationEnabledField};
        BooleanField migrateToPostParamsAndmail12150FieldCopy3 = migrateToPostParamsAndmail12150FieldCopy2;
        StrictObjectField experimentField = Field.strictObjectField("experiment", experimentFields);
        BooleanField summaryTextEnabledField = Field.booleanField("summary_text_enabled");
        BooleanField uniqueAppIconsEnabledField = Field.booleanField("unique_app_icons_enabled");
        // In notifications the "enabled" key is a StringField, not a boolean as in most objects
        // here, so the schema records its value as text.
        StringField enabledField2 = Field.stringField("enabled");
        EmptyField customFilter2Field = Field.emptyField("custom_filter | ArrayType ");
        EmptyField paramsFromDlToSendInAnalyticField = Field.emptyField("params_from_dl_to_send_in_analytic | ArrayType ");
        EmptyField tagsSettingsField = Field.emptyField("tags_settings | ArrayType ");
        BooleanField migrateToPostParamsAndmail12154FieldCopy3 = migrateToPostParamsAndmail12154FieldCopy2;
        BooleanField migrateToPostParamsAndmail11981FieldCopy3 = migrateToPostParamsAndmail11981FieldCopy2;
        BooleanField cloudDomainsFilteringEnabledFieldCopy = cloudDomainsFilteringEnabledField;
        LongField prefetchAppsTimeoutFieldCopy = prefetchAppsTimeoutField;
        // notifications has seven children: experiment, two booleans, the string "enabled" and
        // three arrays. It becomes slot 19 of portal.
        Field[] notificationsFields = {experimentField, summaryTextEnabledField, uniqueAppIconsEnabledField, enabledField2, customFilter2Field, paramsFromDlToSendInAnalyticField, tagsSettingsField};
        StrictObjectField authFieldCopy = authField;
        StringField switcherModeFieldCopy2 = switcherModeFieldCopy;
        StrictObjectField notificationsField = Field.strictObjectField("notifications", notificationsFields);
        FreeObjectField appForcedPositionsField = Field.freeObjectField("app_forced_positions", Field.stringField(""));
        EmptyField appIdsForChildrenField = Field.emptyField("app_ids_for_children | ArrayType ");
        StringField lastTabAppIdField = Field.stringField("last_tab_app_id");
        BooleanField hideMarusiaInTabsField = Field.booleanField("hide_marusia_in_tabs");
        BooleanField showTitleForMarusiaInDrawerField = Field.booleanField("show_title_for_marusia_in_drawer");
        BooleanField hideAppBarField = Field.booleanField("hide_app_bar");
        StringField baseServiceIdField = Field.stringField("base_service_id");
        EmptyField appIdsForChildrenFieldCopy = appIdsForChildrenField;
        // portal's 27 slots are filled from 0 to 26. The alias lines in between, mostly for
        // migrate_to_post_params booleans, do not write to portalFields.
        Field[] portalFields = new Field[27];
        portalFields[0] = portalModeEnabledField;
        portalFields[1] = enabledForNewField;
        BooleanField showTitleForMarusiaInDrawerFieldCopy = showTitleForMarusiaInDrawerField;
        portalFields[2] = maxFragmentsCountField;
        BooleanField hideAppBarFieldCopy = hideAppBarField;
        portalFields[3] = withPromoDialogField;
        StringField baseServiceIdFieldCopy = baseServiceIdField;
        portalFields[4] = leaveButtonEnabledField;
        portalFields[5] = enterButtonEnabledField;
        portalFields[6] = portalLaunchActivityByLinksEnabledField;
        portalFields[7] = switcherModeFieldCopy2;
        BooleanField hideMarusiaInTabsFieldCopy = hideMarusiaInTabsField;
        portalFields[8] = appsChooserInSettingsEnabledFieldCopy;
        EmptyField cloudDomainsFieldCopy = cloudDomainsField;
        portalFields[9] = secretPhraseField;
        BooleanField showDisabledServiceInMenuFieldCopy = showDisabledServiceInMenuField;
        portalFields[10] = enabledAppIdsField;
        portalFields[11] = homePageAppIdFieldCopy;
        BooleanField migrateToPostParamsAndmail12158FieldCopy = migrateToPostParamsAndmail12158Field;
        portalFields[12] = prefetchAppIdsFieldCopy;
        BooleanField migrateToPostParamsAndmail12159FieldCopy = migrateToPostParamsAndmail12159Field;
        portalFields[13] = prefetchAppsTimeoutFieldCopy;
        BooleanField migrateToPostParamsAndmail12161FieldCopy = migrateToPostParamsAndmail12161Field;
        portalFields[14] = useLayerTypeRefreshFieldCopy;
        BooleanField migrateToPostParamsAndmail12168FieldCopy = migrateToPostParamsAndmail12168Field;
        portalFields[15] = cloudDomainsFilteringEnabledFieldCopy;
        portalFields[16] = cloudDomainsFieldCopy;
        BooleanField migrateToPostParamsAndmail12170FieldCopy = migrateToPostParamsAndmail12170Field;
        portalFields[17] = showDisabledServiceInMenuFieldCopy;
        StrictObjectField authFieldCopy2 = authFieldCopy;
        BooleanField migrateToPostParamsAndmail12147FieldCopy2 = migrateToPostParamsAndmail12147FieldCopy;
        BooleanField migrateToPostParamsAndmail12165FieldCopy = migrateToPostParamsAndmail12165Field;
        BooleanField migrateToPostParamsAndmail12163FieldCopy = migrateToPostParamsAndmail12163Field;
        BooleanField migrateToPostParamsAndmail12162FieldCopy = migrateToPostParamsAndmail12162Field;
        BooleanField migrateToPostParamsAndmail12166FieldCopy = migrateToPostParamsAndmail12166Field;
        BooleanField migrateToPostParamsAndmail12169FieldCopy = migrateToPostParamsAndmail12169Field;
        BooleanField migrateToPostParamsAndmail12142FieldCopy = migrateToPostParamsAndmail12142Field;
        BooleanField migrateToPostParamsAndmail12132FieldCopy = migrateToPostParamsAndmail12132Field;
        BooleanField migrateToPostParamsAndmail12176FieldCopy = migrateToPostParamsAndmail12176Field;
        BooleanField migrateToPostParamsAndmail12179FieldCopy = migrateToPostParamsAndmail12179Field;
        BooleanField migrateToPostParamsAndmail12144FieldCopy = migrateToPostParamsAndmail12144Field;
        BooleanField migrateToPostParamsAndmail12143FieldCopy = migrateToPostParamsAndmail12143Field;
        BooleanField migrateToPostParamsAndmail12181FieldCopy = migrateToPostParamsAndmail12181Field;
        BooleanField migrateToPostParamsAndmail12171FieldCopy = migrateToPostParamsAndmail12171Field;
        BooleanField migrateToPostParamsAndmail12131FieldCopy = migrateToPostParamsAndmail12131Field;
        BooleanField migrateToPostParamsAndmail12775FieldCopy = migrateToPostParamsAndmail12775Field;
        BooleanField needSendPortalNetworkAnalyticsFieldCopy = needSendPortalNetworkAnalyticsField;
        EmptyField useRetrofitFieldCopy = useRetrofitField;
        BooleanField needSendAnalyticsFieldCopy = needSendAnalyticsField;
        portalFields[18] = authFieldCopy2;
        BooleanField migrateToPostParamsAndmail12167FieldCopy = migrateToPostParamsAndmail12167Field;
        portalFields[19] = notificationsField;
        BooleanField migrateToPostParamsAndmail12172FieldCopy = migrateToPostParamsAndmail12172Field;
        portalFields[20] = appForcedPositionsField;
        portalFields[21] = appIdsForChildrenFieldCopy;
        BooleanField migrateToPostParamsAndmail12146FieldCopy = migrateToPostParamsAndmail12146Field;
        portalFields[22] = lastTabAppIdField;
        portalFields[23] = hideMarusiaInTabsFieldCopy;
        portalFields[24] = showTitleForMarusiaInDrawerFieldCopy;
        portalFields[25] = hideAppBarFieldCopy;
        portalFields[26] = baseServiceIdFieldCopy;
        // portal becomes configFields[333]. time_spent, holding three long periods, becomes 334,
        // and sign_out_section becomes 335.
        StrictObjectField portalField = Field.strictObjectField("portal", portalFields);
        LongField timerPeriodField = Field.longField("timer_period");
        LongField skipSessionPeriodField = Field.longField("skip_session_period");
        LongField launchTimeoutField = Field.longField("launch_timeout");
        StrictObjectField portalFieldCopy = portalField;
        StrictObjectField timeSpentField = Field.strictObjectField("time_spent", timerPeriodField, skipSessionPeriodField, launchTimeoutField);
        BooleanField addAccountButtonEnabledField = Field.booleanField("add_account_button_enabled");
        IntegerField numberOfExitOrAddAccountPopUpImpressionsField = Field.integerField("number_of_exit_or_add_account_pop_up_impressions");
        StrictObjectField timeSpentFieldCopy = timeSpentField;
        StrictObjectField signOutSectionField = Field.strictObjectField("sign_out_section", addAccountButtonEnabledField, numberOfExitOrAddAccountPopUpImpressionsField);
        // send_segment_type, at 336, is a top-level string. The data and caches arrays form
        // additional_app_size_tracking, at 337.
        StringField sendSegmentTypeField = Field.stringField("send_segment_type");
        EmptyField dataField = Field.emptyField("data | ArrayType ");
        EmptyField cachesField = Field.emptyField("caches | ArrayType ");
        StringField sendSegmentTypeFieldCopy = sendSegmentTypeField;
        StrictObjectField additionalAppSizeTrackingField = Field.strictObjectField("additional_app_size_tracking", dataField, cachesField);
        BooleanField enabled56Field = Field.booleanField("enabled");
        BooleanField analyticsEnabledField = Field.booleanField("analytics_enabled");
        StrictObjectField additionalAppSizeTrackingFieldCopy = additionalAppSizeTrackingField;
        // migrate_to_internal_storage holds two booleans and becomes configFields[338]. last_seen,
        // with a long update TTL, becomes 339.
        StrictObjectField migrateToInternalStorageField = Field.strictObjectField("migrate_to_internal_storage", enabled56Field, analyticsEnabledField);
        BooleanField enabled57Field = Field.booleanField("enabled");
        BooleanField inAddressBookEnabledField = Field.booleanField("in_address_book_enabled");
        BooleanField inContactInfoEnabledField = Field.booleanField("in_contact_info_enabled");
        LongField lastSeenUpdateTtlField = Field.longField("last_seen_update_ttl");
        StrictObjectField signOutSectionFieldCopy = signOutSectionField;
        StrictObjectField migrateToInternalStorageFieldCopy = migrateToInternalStorageField;
        StrictObjectField lastSeenField = Field.strictObjectField("last_seen", enabled57Field, inAddressBookEnabledField, inContactInfoEnabledField, lastSeenUpdateTtlField);
        BooleanField hmsMessageServicesEnabledField = Field.booleanField("hms_message_services_enabled");
        BooleanField loggingEnabledField = Field.booleanField("logging_enabled");
        StringField analyticsRegexField = Field.stringField("analytics_regex");
        EmptyField ampFallbackLogTagsField = Field.emptyField("amp_fallback_log_tags | ArrayType ");
        BooleanField hmsMessageServicesEnabledFieldCopy = hmsMessageServicesEnabledField;
        StrictObjectField webviewEventField = Field.strictObjectField("webview_event", loggingEnabledField, analyticsRegexField, ampFallbackLogTagsField);
        BooleanField trustedUrlsLoadingViewEnabledField = Field.booleanField("trusted_urls_loading_view_enabled");
        BooleanField thirdPartyCookiesEnabledField = Field.booleanField("third_party_cookies_enabled");
        BooleanField webviewDomStorageEnabledField = Field.booleanField("webview_dom_storage_enabled");
        BooleanField disableServiceWorkerField = Field.booleanField("disable_service_worker");
        EmptyField urlSchemesForWebviewField = Field.emptyField("url_schemes_for_webview | ArrayType ");
        StringField condSFieldCopy2 = condSFieldCopy;
        LongField sendTrackOnNotAppLoadedTimeoutField = Field.longField("send_track_on_not_app_loaded_timeout");
        StringField configVFieldCopy2 = configVFieldCopy;
        StrictObjectField lastSeenFieldCopy = lastSeenField;
        // This empty field has only the " | ArrayType " suffix, with no key in front of it. It
        // becomes the child template of inner_domains, the only free-form map here whose template
        // is not a string field.
        EmptyField innerDomainsEmptyField = Field.emptyField(" | ArrayType ");
        BooleanField migrateToPostParamsAndmail12166FieldCopy2 = migrateToPostParamsAndmail12166FieldCopy;
        FreeObjectField innerDomainsField = Field.freeObjectField("inner_domains", innerDomainsEmptyField);
        EmptyField composeMailUrlsField = Field.emptyField("compose_mail_urls | ArrayType ");
        FreeObjectField segmentsFieldCopy2 = segmentsFieldCopy;
        StringField darkModeAsyncField = Field.stringField("dark_mode_async");
        StringField shortSegmentsFieldCopy2 = shortSegmentsFieldCopy;
        BooleanField darkModeSneakyField = Field.booleanField("dark_mode_sneaky");
        StringField segmentFieldCopy2 = segmentFieldCopy;
        BooleanField darkModeMediaQueryField = Field.booleanField("dark_mode_media_query");
        BooleanField migrateToPostParamsAndmail12163FieldCopy2 = migrateToPostParamsAndmail12163FieldCopy;
        BooleanField migrateToPostParamsAndmail12162FieldCopy2 = migrateToPostParamsAndmail12162FieldCopy;
        // darkosha holds the dark_mode_async string and two booleans, and becomes the tenth child
        // of webview_config.
        StrictObjectField darkosha = Field.strictObjectField("darkosha", darkModeAsyncField, darkModeSneakyField, darkModeMediaQueryField);
        BooleanField darkThemeEnabled2Field = Field.booleanField("dark_theme_enabled");
        BooleanField migrateToPostParamsAndmail12170FieldCopy2 = migrateToPostParamsAndmail12170FieldCopy;
        BooleanField migrateToPostParamsAndmail12165FieldCopy2 = migrateToPostParamsAndmail12165FieldCopy;
        // webview_config has eleven children: webview_event, four booleans, an array, a long
        // timeout, inner_domains, compose_mail_urls, darkosha and a dark_theme_enabled of its own.
        // It becomes configFields[341].
        StrictObjectField webviewConfigField = Field.strictObjectField("webview_config", webviewEventField, trustedUrlsLoadingViewEnabledField, thirdPartyCookiesEnabledField, webviewDomStorageEnabledField, disableServiceWorkerField, urlSchemesForWebviewField, sendTrackOnNotAppLoadedTimeoutField, innerDomainsField, composeMailUrlsField, darkosha, darkThemeEnabled2Field);
        BooleanField webHistoryNavigationEnabledField = Field.booleanField("web_history_navigation_enabled");
        BooleanField useFakeHelpLinkField = Field.booleanField("use_fake_help_link");
        BooleanField callsPromoInContactsEnabledField = Field.booleanField("calls_promo_in_contacts_enabled");
        StringField uaSuffixField = Field.stringField("ua_suffix");
        EmptyField urlParamsField = Field.emptyField("urlParams | ArrayType ");
        // The key recorded here is plate_provider_items_count, which differs from the local's
        // name, so search by the string.
        IntegerField platesProviderItemsCountField = Field.integerField("plate_provider_items_count");
        BooleanField useVkTrustManagerField = Field.booleanField("use_vk_trust_manager");
        StringField vkDomainsField = Field.stringField("vk_domains");
        StringField prefixUrlsToIgnoreInWebviewField = Field.stringField("prefix_urls_to_ignore_in_webview");
        StringField availableWebviewUrlPrefixField = Field.stringField("available_webview_url_prefix");
        BooleanField rbGaidEnabledField = Field.booleanField("rb_gaid_enabled");
        LongField allNewsRequestsTimeoutField = Field.longField("all_news_requests_timeout");
        IntegerField newsAdClidField = Field.integerField("news_ad_clid");
        IntegerField newsAdUtmPartnerIdField = Field.integerField("news_ad_utm_partner_id");
        BooleanField citySelectEnabledField = Field.booleanField("city_select_enabled");
        StringField cityDefaultField = Field.stringField("city_default");
        BooleanField rubricsEnabledField = Field.booleanField("rubrics_enabled");
        StrictObjectField webviewConfigFieldCopy = webviewConfigField;
        BooleanField webHistoryNavigationEnabledFieldCopy = webHistoryNavigationEnabledField;
        // pulse's fourteen slots take strings, an array, booleans, one long timeout and three
        // integers. pulse becomes configFields[345], after the three booleans at 342 to 344.
        Field[] pulseFields = new Field[14];
        StrictObjectField additionalAppSizeTrackingFieldCopy2 = additionalAppSizeTrackingFieldCopy;
        BooleanField rubricsEnabledFieldCopy = rubricsEnabledField;
        BooleanField citySelectEnabledFieldCopy = citySelectEnabledField;
        BooleanField callsPromoInContactsEnabledFieldCopy = callsPromoInContactsEnabledField;
        StringField cityDefaultFieldCopy = cityDefaultField;
        BooleanField useFakeHelpLinkFieldCopy = useFakeHelpLinkField;
        pulseFields[0] = uaSuffixField;
        pulseFields[1] = urlParamsField;
        pulseFields[2] = platesProviderItemsCountField;
        pulseFields[3] = useVkTrustManagerField;
        pulseFields[4] = vkDomainsField;
        pulseFields[5] = prefixUrlsToIgnoreInWebviewField;
        pulseFields[6] = availableWebviewUrlPrefixField;
        pulseFields[7] = rbGaidEnabledField;
        pulseFields[8] = allNewsRequestsTimeoutField;
        pulseFields[9] = newsAdClidField;
        pulseFields[10] = newsAdUtmPartnerIdField;
        pulseFields[11] = citySelectEnabledFieldCopy;
        pulseFields[12] = cityDefaultFieldCopy;
        pulseFields[13] = rubricsEnabledFieldCopy;
        StrictObjectField pulseField = Field.strictObjectField("pulse", pulseFields);
        // search has nine inline children, eight booleans and one array, and becomes 346.
        // in_app_review, holding three long day counts, becomes 347, and the next review object
        // becomes 348.
        StrictObjectField searchField = Field.strictObjectField("search", Field.booleanField("request_analytics_enabled"), Field.emptyField("single_search_tabs | ArrayType "), Field.booleanField("sites_search_enabled"), Field.booleanField("mail_offline_search_enabled"), Field.booleanField("force_old_mail_search"), Field.booleanField("use_new_search_icon"), Field.booleanField("new_mails_search_enabled"), Field.booleanField("order_by_param_enabled"), Field.booleanField("analytics_for_api_enabled"));
        StrictObjectField inAppReviewField = Field.strictObjectField("in_app_review", Field.booleanField("enabled"), Field.longField("days_flow_success"), Field.longField("days_request_failed"), Field.longField("days_request_success_flow_failed"), Field.integerField("app_starts_before_show_rate"));
        StrictObjectField inAppReviewRustoreConfigField = Field.strictObjectField("in_app_review_rustore_config", Field.booleanField("enabled"), Field.integerField("days_before_show_again_if_success"), Field.integerField("days_before_show_if_fail"), Field.emptyField("rules | ArrayType "));
        BooleanField saveFolderChooserEnabledField = Field.booleanField("save_folder_chooser_enabled");
        BooleanField enableStoriesField = Field.booleanField("enable_stories");
        BooleanField enableOpeningPdfInCloudField = Field.booleanField("enable_opening_pdf_in_cloud");
        BooleanField autouploadEnabledField = Field.booleanField("autoupload_enabled");
        BooleanField autouploadIgnoreCloudField = Field.booleanField("autoupload_ignore_cloud");
        BooleanField installBannerAtTopField = Field.booleanField("install_banner_at_top");
        StringField installBannerMarketLinkField = Field.stringField("install_banner_market_link");
        StringField otherMarketLinkField = Field.stringField("other_market_link");
        BooleanField fileViewerConfigEnabledField = Field.booleanField("file_viewer_config_enabled");
        EmptyField viewerRulesField = Field.emptyField("viewer_rules | ArrayType ");
        StrictObjectField inAppReviewFieldCopy = inAppReviewField;
        StrictObjectField inAppReviewRustoreConfigFieldCopy = inAppReviewRustoreConfigField;
        StrictObjectField fileViewerConfigField = Field.strictObjectField("file_viewer_config", viewerRulesField);
        BooleanField subscriptionExpiresInfoBlockEnabledField = Field.booleanField("subscription_expires_info_block_enabled");
        StringField trialUrlField = Field.stringField("trial_url");
        StrictObjectField pulseFieldCopy = pulseField;
        StrictObjectField searchFieldCopy = searchField;
        // cloud has twelve children. One is file_viewer_config, which holds only viewer_rules, and
        // another is the separate boolean file_viewer_config_enabled. cloud becomes
        // configFields[349].
        StrictObjectField cloudField = Field.strictObjectField("cloud", saveFolderChooserEnabledField, enableStoriesField, enableOpeningPdfInCloudField, autouploadEnabledField, autouploadIgnoreCloudField, installBannerAtTopField, installBannerMarketLinkField, otherMarketLinkField, fileViewerConfigEnabledField, fileViewerConfigField, subscriptionExpiresInfoBlockEnabledField, trialUrlField);
        // This banner flag, at 350, and the two inline objects that follow, at 351 and 352, are
        // top-level entries.
        BooleanField adBannerReloadEnabledField = Field.booleanField("ad_banner_reload_enabled");
        StrictObjectField vkField = Field.strictObjectField("vk", Field.booleanField("show_widget"), Field.booleanField("show_widget_unread_counter"), Field.booleanField("vk_stat_events_enabled"));
        StrictObjectField popularContactSectionField = Field.strictObjectField("popular_contact_section", Field.booleanField("enabled"), Field.integerField("contacts_amount"));
        // The leaves from here through the two mail-list booleans fill configFields 353 to 360
        // through aliases.
        BooleanField darkThemeWebviewHotfixEnabledField = Field.booleanField("dark_theme_webview_hotfix_enabled");
        BooleanField deeplinkSmartReplyEnabledField = Field.booleanField("deeplink_smart_reply_enabled");
        EmptyField deeplinkSmartRepliesField = Field.emptyField("deeplink_smart_replies | ArrayType ");
        EmptyField permittedCookiesField = Field.emptyField("permitted_cookies | ArrayType ");
        BooleanField newNetworkRequestEnabledField = Field.booleanField("new_network_request_enabled");
        EmptyField accountManagerAnalyticsField = Field.emptyField("account_manager_analytics | ArrayType ");
        BooleanField mailListRemoveDuplicatesField = Field.booleanField("mail_list_remove_duplicates");
        BooleanField enableMailListDividersField = Field.booleanField("enable_mail_list_dividers");
        // The two force-hide settings and use_grouping are strings, not booleans. They are the
        // first children of mails_list_view.
        StringField forceHideSnippetSettingsField = Field.stringField("force_hide_snippet_settings");
        StringField forceHideAvatarSettingsField = Field.stringField("force_hide_avatar_settings");
        StringField useGroupingField = Field.stringField("use_grouping");
        BooleanField enableMailListDividersFieldCopy = enableMailListDividersField;
        BooleanField enabled58Field = Field.booleanField("enabled");
        BooleanField mailListRemoveDuplicatesFieldCopy = mailListRemoveDuplicatesField;
        IntegerField maxMaillistItemsField = Field.integerField("max_maillist_items");
        EmptyField accountManagerAnalyticsFieldCopy = accountManagerAnalyticsField;
        IntegerField maxDividersField = Field.integerField("max_dividers");
        EmptyField permittedCookiesFieldCopy = permittedCookiesField;
        BooleanField newNetworkRequestEnabledFieldCopy = newNetworkRequestEnabledField;
        StrictObjectField groupingConfigForOthersField = Field.strictObjectField("grouping_config_for_others", enabled58Field, maxMaillistItemsField, maxDividersField);
        BooleanField groupingSettingDefaultValueField = Field.booleanField("grouping_setting_default_value");
        BooleanField useShimmerAsLoaderField = Field.booleanField("use_shimmer_as_loader");
        BooleanField darkThemeWebviewHotfixEnabledFieldCopy = darkThemeWebviewHotfixEnabledField;
        BooleanField deeplinkSmartReplyEnabledFieldCopy = deeplinkSmartReplyEnabledField;
        // mails_list_view becomes configFields[361]. empty_state becomes 362 and
        // permission_view_design becomes 363.
        StrictObjectField mailsListViewField = Field.strictObjectField("mails_list_view", forceHideSnippetSettingsField, forceHideAvatarSettingsField, useGroupingField, groupingConfigForOthersField, groupingSettingDefaultValueField, useShimmerAsLoaderField);
        StrictObjectField emptyStateField = Field.strictObjectField("empty_state", Field.booleanField("use_animated_empty_states"), Field.booleanField("pulse_feed_enabled"), Field.booleanField("pulse_feed_checkbox_in_settings_visible"));
        BooleanField withCloseButtonField = Field.booleanField("with_close_button");
        BooleanField withSkipButtonField = Field.booleanField("with_skip_button");
        StrictObjectField emptyStateFieldCopy = emptyStateField;
        StrictObjectField permissionViewDesignField = Field.strictObjectField("permission_view_design", withCloseButtonField, withSkipButtonField);
        BooleanField sslCertificatesInstallationEnabledField = Field.booleanField("ssl_certificates_installation_enabled");
        BooleanField childAuthEnabledField = Field.booleanField("child_auth_enabled");
        BooleanField enabled59Field = Field.booleanField("enabled");
        BooleanField childTrashEnabledField = Field.booleanField("child_trash_enabled");
        BooleanField parentModeratePlateEnabledField = Field.booleanField("parent_moderate_plate_enabled");
        LongField parentAccountSyncIntervalField = Field.longField("parent_account_sync_interval");
        BooleanField enabled60Field = Field.booleanField("enabled");
        BooleanField sslCertificatesInstallationEnabledFieldCopy = sslCertificatesInstallationEnabledField;
        // This promo_type is an IntegerField. promoTypeField2, declared later, is a StringField in
        // another object.
        IntegerField promoTypeField = Field.integerField("promo_type");
        StrictObjectField permissionViewDesignFieldCopy = permissionViewDesignField;
        IntegerField showNumberField = Field.integerField("show_number");
        StrictObjectField emptyStateFieldCopy2 = emptyStateFieldCopy;
        StringField titleTextField = Field.stringField("title_text");
        StrictObjectField mailsListViewFieldCopy = mailsListViewField;
        StringField subtitleTextField = Field.stringField("subtitle_text");
        EmptyField deeplinkSmartRepliesFieldCopy = deeplinkSmartRepliesField;
        StringField buttonTextField = Field.stringField("button_text");
        StrictObjectField vkFieldCopy = vkField;
        StrictObjectField popularContactSectionFieldCopy = popularContactSectionField;
        // parental_control has six children and ends with reg_child_mail_promo. It becomes
        // configFields[365], after the certificates flag at 364.
        StrictObjectField parentalControlField = Field.strictObjectField("parental_control", childAuthEnabledField, enabled59Field, childTrashEnabledField, parentModeratePlateEnabledField, parentAccountSyncIntervalField, Field.strictObjectField("reg_child_mail_promo", enabled60Field, promoTypeField, showNumberField, titleTextField, subtitleTextField, buttonTextField));
        BooleanField enableTranslateLetterField = Field.booleanField("enable_translate_letter");
        BooleanField enableAutodetectTranslateLetterField = Field.booleanField("enable_autodetect_translate_letter");
        BooleanField enableRelevantFlagOnLetterField = Field.booleanField("enable_relevant_flag_on_letter");
        // The translate flags at 366 to 368, big_bundle_save_config at 369, the bundle flag at 370
        // and the two spam dialog flags at 371 and 372 follow.
        StrictObjectField bigBundleSaveConfigField = Field.strictObjectField("big_bundle_save_config", Field.booleanField("enabled"), Field.integerField("bundle_size_threshold"));
        BooleanField bundleOptimizeExtrasViewmodelField = Field.booleanField("bundle_optimize_extras_viewmodel");
        BooleanField showDefinitelySpamField = Field.booleanField("show_definitely_spam");
        BooleanField showSpamOrUnsubscribeDialogField = Field.booleanField("show_spam_or_unsubscribe_dialog");
        BooleanField enabled61Field = Field.booleanField("enabled");
        BooleanField checkCertField = Field.booleanField("check_cert");
        EmptyField urlsField = Field.emptyField("urls | ArrayType ");
        BooleanField bundleOptimizeExtrasViewmodelFieldCopy = bundleOptimizeExtrasViewmodelField;
        StrictObjectField openInWebviewField = Field.strictObjectField("open_in_webview", enabled61Field, checkCertField, urlsField);
        BooleanField flushOnBackgroundEnabledField = Field.booleanField("flush_on_background_enabled");
        BooleanField flushOnAccountSwitchEnabledField = Field.booleanField("flush_on_account_switch_enabled");
        IntegerField bufferingPeriodField = Field.integerField("buffering_period");
        LongField configureDelayField = Field.longField("configure_delay");
        BooleanField bufferOnFlushEnabledField = Field.booleanField("buffer_on_flush_enabled");
        StrictObjectField bigBundleSaveConfigFieldCopy = bigBundleSaveConfigField;
        StrictObjectField openInWebviewFieldCopy = openInWebviewField;
        // The tracker object holds two flush flags, an integer buffering period, a long configure
        // delay and a flag, and becomes 374. open_in_webview becomes 373.
        StrictObjectField myTrackerField = Field.strictObjectField("my_tracker", flushOnBackgroundEnabledField, flushOnAccountSwitchEnabledField, bufferingPeriodField, configureDelayField, bufferOnFlushEnabledField);
        IntegerField copyrightYearField = Field.integerField("copyright_year");
        BooleanField showCloudQuotaField = Field.booleanField("show_cloud_quota");
        BooleanField showCloudQuotaPurchaseField = Field.booleanField("show_cloud_quota_purchase");
        EmptyField showCloudQuotaRegionField = Field.emptyField("show_cloud_quota_region | ArrayType ");
        BooleanField enabled62Field = Field.booleanField("enabled");
        StringField freeUpUrlField = Field.stringField("free_up_url");
        EmptyField showCloudQuotaRegionFieldCopy = showCloudQuotaRegionField;
        StringField subscriptionsUrlField = Field.stringField("subscriptions_url");
        BooleanField showCloudQuotaPurchaseFieldCopy = showCloudQuotaPurchaseField;
        StringField detailsUrlField = Field.stringField("details_url");
        StrictObjectField myTrackerFieldCopy = myTrackerField;
        IntegerField copyrightYearFieldCopy = copyrightYearField;
        // cloud_quota nests a menu object holding "enabled" and three URLs, and becomes 379.
        // colored_tags_config becomes 380.
        StrictObjectField cloudQuotaField = Field.strictObjectField("cloud_quota", Field.strictObjectField("menu", enabled62Field, freeUpUrlField, subscriptionsUrlField, detailsUrlField), Field.stringField("button_action_url"), Field.stringField("block_action_url"), Field.booleanField("sale_tooltip_enabled"));
        BooleanField enabled63Field = Field.booleanField("enabled");
        EmptyField customOrderField = Field.emptyField("custom_order | ArrayType ");
        StrictObjectField cloudQuotaFieldCopy = cloudQuotaField;
        StrictObjectField coloredTagsConfigField = Field.strictObjectField("colored_tags_config", enabled63Field, customOrderField);
        // This flag and the three formatter booleans fill configFields 381 to 384.
        // statement_statuses_plate_config becomes 385.
        BooleanField goToActionButtonInMailsListEnabledField = Field.booleanField("go_to_action_button_in_mails_list_enabled");
        BooleanField safetyFormatterEnabledField = Field.booleanField("safety_formatter_enabled");
        BooleanField formatterHyphenEnabledField = Field.booleanField("formatter_hyphen_enabled");
        BooleanField formatterNbspDisabledField = Field.booleanField("formatter_nbsp_disabled");
        BooleanField inThreadEnabledField = Field.booleanField("in_thread_enabled");
        BooleanField formatterNbspDisabledFieldCopy = formatterNbspDisabledField;
        BooleanField formatterHyphenEnabledFieldCopy = formatterHyphenEnabledField;
        StrictObjectField statementStatusesPlateConfigField = Field.strictObjectField("statement_statuses_plate_config", inThreadEnabledField);
        BooleanField enabled64Field = Field.booleanField("enabled");
        StringField clickUrlField = Field.stringField("click_url");
        BooleanField safetyFormatterEnabledFieldCopy = safetyFormatterEnabledField;
        StrictObjectField statementStatusesPlateConfigFieldCopy = statementStatusesPlateConfigField;
        StrictObjectField kasperskyLogoInSettingsField = Field.strictObjectField("kaspersky_logo_in_settings", enabled64Field, clickUrlField);
        StringField promoTypeField2 = Field.stringField("promo_type");
        BooleanField antivirusItemEnabledField = Field.booleanField("antivirus_item_enabled");
        BooleanField showLogoEnabledField = Field.booleanField("show_logo_enabled");
        StrictObjectField kasperskyLogoInSettingsFieldCopy = kasperskyLogoInSettingsField;
        BooleanField showInfoEnabledField = Field.booleanField("show_info_enabled");
        BooleanField goToActionButtonInMailsListEnabledFieldCopy = goToActionButtonInMailsListEnabledField;
        StringField infoBtnLinkField = Field.stringField("info_btn_link");
        StrictObjectField coloredTagsConfigFieldCopy = coloredTagsConfigField;
        StringField plateTypeField = Field.stringField("plate_type");
        BooleanField showCloudQuotaFieldCopy = showCloudQuotaField;
        EmptyField excludeFoldersField = Field.emptyField("exclude_folders | ArrayType ");
        BooleanField showSpamOrUnsubscribeDialogFieldCopy = showSpamOrUnsubscribeDialogField;
        EmptyField screensField = Field.emptyField("screens | ArrayType ");
        BooleanField showDefinitelySpamFieldCopy = showDefinitelySpamField;
        BooleanField enabled65Field = Field.booleanField("enabled");
        StrictObjectField parentalControlFieldCopy = parentalControlField;
        BooleanField enableTranslateLetterFieldCopy = enableTranslateLetterField;
        StrictObjectField popupField = Field.strictObjectField("popup", enabled65Field);
        EmptyField whiteExtensionsField = Field.emptyField("white_extensions | ArrayType ");
        StrictObjectField cloudFieldCopy = cloudField;
        BooleanField adBannerReloadEnabledFieldCopy = adBannerReloadEnabledField;
        // This object has six children: a promo_type string, three flags, an info link, and a
        // nested attachment object that holds its own one-child popup. It becomes
        // configFields[387].
        StrictObjectField kasperskyConfigField = Field.strictObjectField("kaspersky_config", promoTypeField2, antivirusItemEnabledField, showLogoEnabledField, showInfoEnabledField, infoBtnLinkField, Field.strictObjectField("safe_attach", plateTypeField, excludeFoldersField, screensField, popupField, whiteExtensionsField));
        // This push SDK object has six children, and its show_push_config holds a long minimum
        // version. It becomes 388, and the next two SDK objects become 389 and 390.
        StrictObjectField rustoreSdkField = Field.strictObjectField("rustore_sdk", Field.booleanField("init_push_sdk"), Field.booleanField("init_push_sdk_for_all_apps"), Field.stringField("push_project_id"), Field.booleanField("push_analytics_enabled"), Field.strictObjectField("show_push_config", Field.booleanField("enabled"), Field.longField("rustore_min_version"), Field.booleanField("host_bg_permission_required"), Field.booleanField("keep_received_pushes_till_the_last")), Field.stringField("preferred_host"));
        StrictObjectField vkpnsHostSdkField = Field.strictObjectField("vkpns_host_sdk", Field.booleanField("init_sdk"), Field.emptyField("analytics_filters | ArrayType "), Field.strictObjectField("ask_permission_dialog", Field.booleanField("enabled"), Field.stringField("help_url"), Field.stringField("callback_url_from_webview"), Field.integerField("max_show_count"), Field.integerField("show_interval_in_days")));
        StrictObjectField pushmeSdkField = Field.strictObjectField("pushme_sdk", Field.booleanField("init_sdk"), Field.longField("send_subscription_interval_in_minutes"));
        BooleanField useNewNoAuthInfoField = Field.booleanField("use_new_no_auth_info");
        // current_survey pairs a long survey_id with an integer and a URL, and becomes 392.
        // surveys_disabled becomes 393, surveys 394 and surveys_triggers 395.
        StrictObjectField currentSurveyField = Field.strictObjectField("current_survey", Field.longField("survey_id"), Field.integerField("repeat_after_days"), Field.stringField("webview_url"));
        BooleanField surveysDisabledField = Field.booleanField("surveys_disabled");
        EmptyField quarantineIdsField = Field.emptyField("quarantine_ids | ArrayType ");
        IntegerField quarantineByShowDaysField = Field.integerField("quarantine_by_show_days");
        IntegerField quarantineByAnswerDaysField = Field.integerField("quarantine_by_answer_days");
        EmptyField surveysListField = Field.emptyField("surveys_list | ArrayType ");
        BooleanField surveysDisabledFieldCopy = surveysDisabledField;
        StrictObjectField surveysField = Field.strictObjectField("surveys", quarantineIdsField, quarantineByShowDaysField, quarantineByAnswerDaysField, surveysListField);
        EmptyField surveysTriggersField = Field.emptyField("surveys_triggers | ArrayType ");
        // The drawer flags, the pin-widget flag and the next three entries fill configFields 396
        // to 402.
        BooleanField helpInAccountDrawerEnabledField = Field.booleanField("help_in_account_drawer_enabled");
        BooleanField feedbackInAccountDrawerEnabledField = Field.booleanField("feedback_in_account_drawer_enabled");
        BooleanField copyInAccountDrawerEnabledField = Field.booleanField("copy_in_account_drawer_enabled");
        BooleanField requestPinAppWidgetSupportedField = Field.booleanField("request_pin_app_widget_supported");
        EmptyField notSupportAddWidgetDialogVendorsField = Field.emptyField("not_support_add_widget_dialog_vendors | ArrayType ");
        BooleanField feedbackInAccountDrawerEnabledFieldCopy = feedbackInAccountDrawerEnabledField;
        BooleanField copyInAccountDrawerEnabledFieldCopy = copyInAccountDrawerEnabledField;
        StrictObjectField androidOsSystemFeatureConfigField = Field.strictObjectField("android_os_system_feature_config", notSupportAddWidgetDialogVendorsField);
        BooleanField enabled66Field = Field.booleanField("enabled");
        EmptyField surveysTriggersFieldCopy = surveysTriggersField;
        StrictObjectField createEventFromEmailConfigField = Field.strictObjectField("create_event_from_email_config", enabled66Field);
        BooleanField isEmailWhiteSpaceProhibitionEnabledField = Field.booleanField("is_email_white_space_prohibition_enabled");
        BooleanField enabled67Field = Field.booleanField("enabled");
        BooleanField isEmailWhiteSpaceProhibitionEnabledFieldCopy = isEmailWhiteSpaceProhibitionEnabledField;
        BooleanField nativeGoogleSignInEnabledField = Field.booleanField("native_google_sign_in_enabled");
        StrictObjectField createEventFromEmailConfigFieldCopy = createEventFromEmailConfigField;
        BooleanField serviceChooserFragmentIsEnabledField = Field.booleanField("service_chooser_fragment_is_enabled");
        StrictObjectField androidOsSystemFeatureConfigFieldCopy = androidOsSystemFeatureConfigField;
        BooleanField vkMainLoginScreenFragmentEnabledField = Field.booleanField("vk_main_login_screen_fragment_enabled");
        BooleanField requestPinAppWidgetSupportedFieldCopy = requestPinAppWidgetSupportedField;
        BooleanField superAppKitInitInSocialAuthModuleField = Field.booleanField("super_app_kit_init_in_social_auth_module");
        BooleanField helpInAccountDrawerEnabledFieldCopy = helpInAccountDrawerEnabledField;
        BooleanField socialAuthViewModelEnabledField = Field.booleanField("social_auth_view_model_enabled");
        StrictObjectField surveysFieldCopy = surveysField;
        BooleanField ludwigCaptchaEnabledField = Field.booleanField("ludwig_captcha_enabled");
        StrictObjectField currentSurveyFieldCopy = currentSurveyField;
        BooleanField ludwigCaptchaTestHostEnabledField = Field.booleanField("ludwig_captcha_test_host_enabled");
        BooleanField useNewNoAuthInfoFieldCopy = useNewNoAuthInfoField;
        BooleanField ludwigWebviewDomStorageEnabledField = Field.booleanField("ludwig_webview_dom_storage_enabled");
        StrictObjectField pushmeSdkFieldCopy = pushmeSdkField;
        BooleanField ludwigWebviewTextZoomDisabledField = Field.booleanField("ludwig_webview_text_zoom_disabled");
        StrictObjectField rustoreSdkFieldCopy = rustoreSdkField;
        StrictObjectField vkpnsHostSdkFieldCopy = vkpnsHostSdkField;
        // new_auth_sdk_config has seven children and ends with a four-boolean captcha object. It
        // becomes configFields[403].
        StrictObjectField newAuthSdkConfigField = Field.strictObjectField("new_auth_sdk_config", enabled67Field, nativeGoogleSignInEnabledField, serviceChooserFragmentIsEnabledField, vkMainLoginScreenFragmentEnabledField, superAppKitInitInSocialAuthModuleField, socialAuthViewModelEnabledField, Field.strictObjectField("ludwig_captcha", ludwigCaptchaEnabledField, ludwigCaptchaTestHostEnabledField, ludwigWebviewDomStorageEnabledField, ludwigWebviewTextZoomDisabledField));
        // lud_captcha repeats that captcha object's four keys with new instances and becomes the
        // first child of new_authorization_sdk_config.
        StrictObjectField ludCaptchaField = Field.strictObjectField("lud_captcha", Field.booleanField("ludwig_captcha_enabled"), Field.booleanField("ludwig_captcha_test_host_enabled"), Field.booleanField("ludwig_webview_dom_storage_enabled"), Field.booleanField("ludwig_webview_text_zoom_disabled"));
        BooleanField oneTimeCodeEnabledField = Field.booleanField("one_time_code_enabled");
        BooleanField yahooAuthEnabledField = Field.booleanField("yahoo_auth_enabled");
        BooleanField yandexAuthEnabledField = Field.booleanField("yandex_auth_enabled");
        BooleanField outlookAuthEnabledField = Field.booleanField("outlook_auth_enabled");
        BooleanField nativeGoogleAuthEnabledField = Field.booleanField("native_google_auth_enabled");
        BooleanField externalAccMigrationEnabledField = Field.booleanField("external_acc_migration_enabled");
        BooleanField qrAuthEnabledField = Field.booleanField("qr_auth_enabled");
        BooleanField secondStepEnabledField = Field.booleanField("second_step_enabled");
        BooleanField isScaleDisabledField = Field.booleanField("is_scale_disabled");
        StrictObjectField newAuthSdkConfigFieldCopy = newAuthSdkConfigField;
        StrictObjectField secondStepField = Field.strictObjectField("second_step", secondStepEnabledField, isScaleDisabledField);
        StrictObjectField kasperskyConfigFieldCopy = kasperskyConfigField;
        // new_authorization_sdk_config has nine children and ends with second_step. It becomes
        // 404, and the entries built next fill slots 405 to 409.
        StrictObjectField newAuthorizationSdkConfigField = Field.strictObjectField("new_authorization_sdk_config", ludCaptchaField, oneTimeCodeEnabledField, yahooAuthEnabledField, yandexAuthEnabledField, outlookAuthEnabledField, nativeGoogleAuthEnabledField, externalAccMigrationEnabledField, qrAuthEnabledField, secondStepField);
        BooleanField restorePasswordWebviewEnabledField = Field.booleanField("restore_password_webview_enabled");
        StrictObjectField webAuthNConfigField = Field.strictObjectField("web_auth_n_config", Field.booleanField("web_auth_n_login_enabled"), Field.booleanField("enabled_add_keys_settings"), Field.booleanField("promo_backdrop_enabled"), Field.booleanField("promo_in_settings_enabled"), Field.integerField("period"));
        BooleanField removeSensitiveParamsBeforePpConsentField = Field.booleanField("remove_sensitive_params_before_pp_consent");
        StrictObjectField mediascopeField = Field.strictObjectField("mediascope", Field.stringField("mode"), Field.longField("in_use_timeout"), Field.longField("request_timeout"));
        StrictObjectField goToSpamDialogConfigField = Field.strictObjectField("go_to_spam_dialog_config", Field.booleanField("enabled"), Field.integerField("max_show_count"));
        StringField rustoreRateAppUrlField = Field.stringField("rustore_rate_app_url");
        BooleanField showClearPlateField = Field.booleanField("show_clear_plate");
        BooleanField showCustomEmptyStateField = Field.booleanField("show_custom_empty_state");
        StringField rustoreRateAppUrlFieldCopy = rustoreRateAppUrlField;
        // spam_folder_config becomes 411, after the rate-app URL at 410.
        // subscriptions_promo_config becomes 412.
        StrictObjectField spamFolderConfigField = Field.strictObjectField("spam_folder_config", showClearPlateField, showCustomEmptyStateField);
        StrictObjectField subscriptionsPromoConfigField = Field.strictObjectField("subscriptions_promo_config", Field.booleanField("enabled"), Field.integerField("version"), Field.integerField("max_unread_message"), Field.integerField("max_shown_count"));
        BooleanField mailFromOtherBoxesEnabledField = Field.booleanField("mail_from_other_boxes_enabled");
        EmptyField domainsWithoutImapCheckHotfixField = Field.emptyField("domains_without_imap_check_hotfix | ArrayType ");
        // The other-boxes flag, the domain array, the delete-by-push flag and the webview flag
        // fill configFields 413 to 416.
        BooleanField deleteMsgByPushEnabledField = Field.booleanField("delete_msg_by_push_enabled");
        BooleanField webviewWorkaroundEnabledField = Field.booleanField("webview_workaround_enabled");
        BooleanField secondBtnOnScreenEnabledField = Field.booleanField("second_btn_on_screen_enabled");
        IntegerField secondBtnTimeoutDeltaField = Field.integerField("second_btn_timeout_delta");
        IntegerField numberOfChangingPhoneField = Field.integerField("number_of_changing_phone");
        BooleanField webviewWorkaroundEnabledFieldCopy = webviewWorkaroundEnabledField;
        StringField secondBtnOnScreenFlowField = Field.stringField("second_btn_on_screen_flow");
        StrictObjectField subscriptionsPromoConfigFieldCopy = subscriptionsPromoConfigField;
        BooleanField mailFromOtherBoxesEnabledFieldCopy = mailFromOtherBoxesEnabledField;
        // callin_registration_settings becomes 417. The other registration object, built below,
        // repeats two of its keys with new instances and becomes 421.
        StrictObjectField callinRegistrationSettingsField = Field.strictObjectField("callin_registration_settings", secondBtnOnScreenEnabledField, secondBtnTimeoutDeltaField, numberOfChangingPhoneField, secondBtnOnScreenFlowField);
        BooleanField removeEmojiField = Field.booleanField("remove_emoji");
        BooleanField removeEmojiCheckboxInSettingsVisibleField = Field.booleanField("remove_emoji_checkbox_in_settings_visible");
        BooleanField foldingSupportEnabledField = Field.booleanField("folding_support_enabled");
        BooleanField secondBtnOnScreenEnabledField2 = Field.booleanField("second_btn_on_screen_enabled");
        StringField secondBtnOnScreenFlowField2 = Field.stringField("second_btn_on_screen_flow");
        BooleanField removeEmojiFieldCopy = removeEmojiField;
        BooleanField foldingSupportEnabledFieldCopy = foldingSupportEnabledField;
        StrictObjectField callUiRegistrationSettingsField = Field.strictObjectField("callui_registration_settings", secondBtnOnScreenEnabledField2, secondBtnOnScreenFlowField2);
        BooleanField hideKeyboardOnLoginScreenField = Field.booleanField("hide_keyboard_on_login_screen");
        // The assignments below fill indices 0 to 422 with no gaps. Adding a setting means raising
        // this size, or its assignment throws ArrayIndexOutOfBoundsException.
        Field[] configFields = new Field[423];
        BooleanField hideKeyboardOnLoginScreenFieldCopy = hideKeyboardOnLoginScreenField;
        configFields[0] = privacyPolicyPermissionPlateEnabledFieldCopy;
        configFields[1] = accountSettingsFieldCopy;
        configFields[2] = loginSuggestedDomainsFieldCopy;
        configFields[3] = okHttpPingIntervalFieldCopy;
        configFields[4] = requestDurationAnalyticsEnabledFieldCopy;
        configFields[5] = crashlyticsEnabledFieldCopy;
        configFields[6] = batchPrefetchEnabledFieldCopy;
        configFields[7] = enableSystemUseragentUpdateFieldCopy;
        configFields[8] = movePushProcessingEnabledFieldCopy;
        // clicker is the first strict object in the array. Every slot before it holds a leaf.
        configFields[9] = clickerFieldCopy;
        configFields[10] = darkThemeFieldCopy;
        configFields[11] = orderStatusFieldCopy;
        configFields[12] = messageStyleNotificationFieldCopy;
        configFields[13] = useSystemSplashFieldCopy;
        configFields[14] = useAttachUploadPersistParamsField;
        configFields[15] = restoreAuthFlowFieldCopy;
        configFields[16] = routerNotificationEnabledFieldCopy;
        configFields[17] = betaChannelEnabledField;
        configFields[18] = payFromLetterPlatesField;
        configFields[19] = payFromLetterPlatesInThreadField;
        configFields[20] = deleteAccountUrlField;
        configFields[21] = gibddPlateSkinField;
        configFields[22] = gibddPlateCheckFinesUrlField;
        configFields[23] = monetaPlateMaxLinesField;
        configFields[24] = redesignPaymentPlatesFieldCopy;
        configFields[25] = mailsListPaymentPlatesFieldCopy;
        configFields[26] = jsonnameField;
        configFields[27] = trustedUrlsField;
        configFields[28] = universalToPortalPathsMapField;
        configFields[29] = filteredEmailUrlsField;
        configFields[30] = internalApiUrlsHandlersFieldCopy;
        configFields[31] = pushCategoryMapFieldCopy;
        configFields[32] = pushTypesField;
        configFields[33] = reminderPushEnabledField;
        configFields[34] = reminderPushOnlyForInactiveUsersField;
        configFields[35] = reminderPushInSettingsFieldCopy;
        configFields[36] = notificationSmartRepliesFieldCopy;
        configFields[37] = techStatsFieldCopy;
        configFields[38] = qrAuthFieldCopy;
        configFields[39] = socialLoginFieldCopy;
        configFields[40] = esiaConfigFieldCopy;
        configFields[41] = registrationExperimentsFieldCopy;
        configFields[42] = phishingConfigFieldCopy;
        configFields[43] = secureViewerConfigFieldCopy;
        configFields[44] = trustedMailConfigFieldCopy;
        configFields[45] = categoryFeedbackConfigFieldCopy;
        configFields[46] = pushPromoConfigFieldCopy;
        configFields[47] = pushPromoV2ConfigFieldCopy;
        configFields[48] = regFormAnalyticsEnabledFieldCopy;
        configFields[49] = newExternalAuthFieldCopy;
        configFields[50] = newExtAuthForceCollectorsScreenFieldCopy;
        configFields[51] = mailsPinFieldCopy;
        configFields[52] = swipeSortFieldCopy;
        configFields[53] = hideLoginServicesFieldCopy;
        configFields[54] = authFlowFieldCopy;
        configFields[55] = regFlowFieldCopy;
        configFields[56] = shareMailFieldCopy;
        configFields[57] = useNativeXmailRegFieldCopy;
        configFields[58] = omicronPromoPlatesFieldCopy;
        configFields[59] = darkThemeActivityRecreateFixFieldCopy;
        configFields[60] = regServerValidationPasswordFieldCopy;
        configFields[61] = promoFieldCopy;
        configFields[62] = mailViewInlineImagesToLoadImmediateFieldCopy;
        configFields[63] = mailViewInlineImagesPrefetchFieldCopy;
        configFields[64] = mailViewInlineImagesLazyLoadingFieldCopy;
        configFields[65] = mailViewInlineImagesDirectDownloadFieldCopy;
        configFields[66] = mailViewInlineImagesUseCacheField;
        configFields[67] = mailViewInlineImagesAsyncLoadingField;
        configFields[68] = mailViewInlineImagesSequentialLoadingField;
        configFields[69] = mailViewInlineImagesResizeConfigFieldCopy;
        configFields[70] = mailViewInlineImagesDomainsFieldCopy;
        configFields[71] = mailWebviewImagesDirectDownloadField;
        configFields[72] = resourcesFieldCopy;
        configFields[73] = mailViewPostponeReplyShowFieldCopy;
        configFields[74] = dynamicStringsField;
        configFields[75] = stickersField;
        configFields[76] = useCommonMailListField;
        configFields[77] = useReferenceTableField;
        configFields[78] = isUsingJsCalculatedHeightField;
        configFields[79] = restoreAccessUrlField;
        configFields[80] = cleanmasterUrlField;
        configFields[81] = foldersDrawerConfigFieldCopy;
        configFields[82] = covidUrlFieldCopy;
        configFields[83] = themePickerUrlField;
        configFields[84] = paymentCenterFieldCopy;
        configFields[85] = eulaUrlFieldCopy;
        configFields[86] = skipWorkerConnectionCheckField;
        configFields[87] = syncMessagesConnectionCheckFieldCopy;
        configFields[88] = useExpeditedSettingsForForceSyncFieldCopy;
        configFields[89] = useNewEulaStringsField;
        configFields[90] = allowRegistrationsWithoutPhoneField;
        configFields[91] = internetruRegistrationEnabledField;
        configFields[92] = internetruSecurityEnabledField;
        configFields[93] = miniMailField;
        configFields[94] = lightModeField;
        configFields[95] = collectorsEnabledField;
        configFields[96] = collectorsHintEnabledField;
        configFields[97] = unsubscribeEnabledField;
        configFields[98] = securitySettingsUrlField;
        configFields[99] = securitySettingsDomainsField;
        configFields[100] = showRemoveDialogInMailViewField;
        configFields[101] = sanitizeHtmlEnabledField;
        configFields[102] = checkFacebookInstalledField;
        configFields[103] = enableReportLastExitReasonIdField;
        configFields[104] = enableForceAuthByVkidField;
        configFields[105] = xmailMigrationEntryPointExpField;
        configFields[106] = xmailPromoConfigFieldCopy;
        configFields[107] = vkidBindEmailPromoFieldCopy;
        configFields[108] = userRegisteredByVkidPromoEnabledFieldCopy;
        configFields[109] = vkBindInSettingsFieldCopy;
        configFields[110] = npcPromoFieldCopy;
        configFields[111] = multiaccPromoFieldCopy;
        configFields[112] = securityCheckupFieldCopy;
        configFields[113] = dataAttributesExtractionEnabledFieldCopy;
        configFields[114] = linksReplacementRulesFieldCopy;
        configFields[115] = appendingQueryParamsToLinksFieldCopy;
        configFields[116] = mailAppDeepLinksFieldCopy;
        configFields[117] = addContactFooterEnabledField;
        configFields[118] = readPushButtonShowField;
        configFields[119] = pushActionIconAllowedField;
        configFields[120] = libverifyEnabledField;
        configFields[121] = accountManagerFallbackEnabledField;
        configFields[122] = accountManagerAddingFallbackEnabledField;
        configFields[123] = recaptchaEnabledField;
        configFields[124] = msgBodyAdBlockEnabledField;
        configFields[125] = connectionSamplingPeriodSecondsField;
        configFields[126] = searchTransactionCategoriesField;
        configFields[127] = useNotOnlyTransactionCategoriesForSearchField;
        configFields[128] = searchCategoriesField;
        configFields[129] = searchByLabelsEnabledField;
        configFields[130] = labelsForSearchField;
        configFields[131] = enabledSoundsField;
        configFields[132] = logsInCrashReportEnabledField;
        configFields[133] = userDataRefreshEnabledField;
        configFields[134] = submitFormEnabledField;
        configFields[135] = safetyVerificationEnabledField;
        configFields[136] = changeCategoryFieldCopy;
        configFields[137] = scheduleFieldCopy;
        configFields[138] = appSyncFieldCopy;
        configFields[139] = enabledAssertionsFieldCopy;
        configFields[140] = fixEndlessAdapterFieldCopy;
        configFields[141] = notificationsSettingsBackportFieldCopy;
        configFields[142] = shrinkConfigFieldCopy;
        configFields[143] = uriDecodeInAttachmentsEnabledFieldCopy;
        configFields[144] = realSelectAllEnabledField;
        configFields[145] = realSelectAllEnabledInTrashField;
        configFields[146] = minSupportedSbrowserVersionField;
        configFields[147] = unifiedAttachDownloadEnabledField;
        configFields[148] = personalDataProcessingDenialVisibleField;
        configFields[149] = cloudUploadEnabledField;
        configFields[150] = dkimWarningField;
        configFields[151] = contactsOrmField;
        configFields[152] = defaultDkimMoreUrlField;
        configFields[153] = smartReplyEnabledField;
        configFields[154] = fastReplyFieldCopy;
        configFields[155] = backendQuoteEnabledFieldCopy;
        configFields[156] = serverQuotationTrasholdField;
        configFields[157] = drawerScrollAngleField;
        configFields[158] = firebasePerformanceEnabledField;
        configFields[159] = authTypePreferenceEnabledField;
        configFields[160] = sanitizeCookieRedirectEnabledField;
        configFields[161] = appWallSectionsField;
        configFields[162] = addressBookFieldCopy;
        configFields[163] = clndWebFieldCopy;
        configFields[164] = notesWebFieldCopy;
        configFields[165] = calendarTodoFieldCopy;
        configFields[166] = calendarFieldCopy;
        configFields[167] = calendarPlatesConfigFieldCopy;
        configFields[168] = calendarWidgetConfigFieldCopy;
        configFields[169] = calendarNotificationConfigFieldCopy;
        configFields[170] = notesFieldCopy;
        configFields[171] = clipboardPlatesFieldCopy;
        configFields[172] = gamificationFieldCopy;
        configFields[173] = webAppsFieldCopy;
        configFields[174] = walletFieldCopy;
        configFields[175] = mlKitFieldCopy;
        configFields[176] = contacsRequestAgreementUsageFieldCopy;
        configFields[177] = licenseAgreementFieldCopy;
        configFields[178] = relocationAgreementsFieldCopy;
        configFields[179] = outDatePeriodFieldCopy;
        configFields[180] = glideCacheSizeKbFieldCopy;
        configFields[181] = glideAsyncInitEnabledFieldCopy;
        configFields[182] = gptProjectFieldCopy;
        configFields[183] = gptBirthdayPromoFieldCopy;
        configFields[184] = sendingOutdatePeriodSFieldCopy;
        configFields[185] = defaultPoorBandwidthFieldCopy;
        configFields[186] = defaultModerateBandwidthFieldCopy;
        configFields[187] = defaultGoodBandwidthFieldCopy;
        configFields[188] = localPushPollingPeriodFieldCopy;
        configFields[189] = allowedAdsManagementField;
        configFields[190] = adsSubscriptionsField;
        configFields[191] = adsEnabledField;
        configFields[192] = ampSettingsFieldCopy;
        configFields[193] = webviewMixedSourcesEnabledFieldCopy;
        configFields[194] = moneyTransferEnabledField;
        configFields[195] = radarsEnabledField;
        configFields[196] = mailWebviewThemeFixEnabledField;
        configFields[197] = adDomainsField;
        configFields[198] = domainsForVirgilioApiField;
        configFields[199] = domainsForLiberoApiField;
        configFields[200] = distributorAnchoresField;
        configFields[201] = oauthButtonFieldCopy;
        configFields[202] = fabFieldCopy;
        configFields[203] = metathreadsFieldCopy;
        configFields[204] = metathreadToMyselfFieldCopy;
        configFields[205] = massOperationsMetaThreadFieldCopy;
        configFields[206] = massOperationsAnyFolderFieldCopy;
        configFields[207] = massOperationsSearchFieldCopy;
        configFields[208] = removeAfterSpamEnabledFieldCopy;
        configFields[209] = removeAfterSpamGrantedByDefaultFieldCopy;
        configFields[210] = removeAfterSpamNewslettersOnlyFieldCopy;
        configFields[211] = editModeTutorialFieldCopy;
        configFields[212] = imapRedirectFieldCopy;
        configFields[213] = imapAuthAccessWorkaroundEnabledFieldCopy;
        configFields[214] = imapRequiredFieldCopy;
        configFields[215] = imapSkipMailruOauthStepsFieldCopy;
        configFields[216] = imapPushSubscriptionEnabledFieldCopy;
        configFields[217] = showCalendarThumbnailHtmlFieldCopy;
        configFields[218] = requestPhonePermissionsFieldCopy;
        configFields[219] = locationPermissionDialogFieldCopy;
        configFields[220] = threadViewActionsModeFieldCopy;
        configFields[221] = highlightsFieldCopy;
        configFields[222] = barActionsFieldCopy;
        configFields[223] = quickActionsTutorialFieldCopy;
        configFields[224] = sendHttpRequestFiltersFieldCopy;
        configFields[225] = needUseStubCookieSetterFieldCopy;
        configFields[226] = appMetricsTrackerEnabledField;
        configFields[227] = appMetricsTrackerAnrDetectEnabledFieldCopy2;
        configFields[228] = appMetricsTrackerAnrSendingInTracerEnabledFieldCopy3;
        configFields[229] = appMetricsTrackerAnrTimeoutFieldCopy3;
        configFields[230] = notificationFilterEnabledFieldCopy;
        configFields[231] = prefetchAttachmentsLimitSizeMbFieldCopy;
        configFields[232] = mailCloudSectionEnabledFieldCopy3;
        configFields[233] = cloudSpaceSyncPeriodInSecondsFieldCopy3;
        configFields[234] = notificationFilterPromoFieldCopy;
        configFields[235] = libverifyPushesPassEnabledFieldCopy;
        configFields[236] = importantLetterReminderFieldCopy;
        configFields[237] = fullscreenMenuItemPromosFieldCopy;
        configFields[238] = promoFeaturesFieldCopy2;
        configFields[239] = installedPackagesFieldCopy2;
        configFields[240] = senderKarmaSettingsFieldCopy;
        configFields[241] = appUpdateFieldCopy;
        configFields[242] = mapPlateEnabledFieldCopy;
        configFields[243] = taxiV2FieldCopy;
        configFields[244] = totalCleanFieldCopy;
        configFields[245] = loggingArchivationFieldCopy;
        configFields[246] = sendNonFatalsToTracerEnabledFieldCopy;
        configFields[247] = useJsonLdFieldCopy2;
        configFields[248] = welcomeLoginScreenFieldCopy;
        configFields[249] = leelooDesignFieldCopy;
        configFields[250] = userThemesFieldCopy;
        configFields[251] = appCenterEnabledFieldCopy;
        configFields[252] = appCenterCrashesEnabledFieldCopy2;
        configFields[253] = appCenterSendNativeCrashFieldCopy;
        configFields[254] = emailToMyselfSuggestionsFieldCopy;
        configFields[255] = newEmailPopupFieldCopy;
        configFields[256] = newActionsFieldCopy;
        configFields[257] = accountsPopupFieldCopy;
        configFields[258] = qrLoginFieldCopy;
        configFields[259] = suggestsFromClipboardFieldCopy;
        configFields[260] = mailsListAttachesPreviewFieldCopy;
        configFields[261] = mailsListPrefetcherDelayFieldCopy;
        configFields[262] = metathreadRefsFixEnabledFieldCopy;
        configFields[263] = contactsExportFieldCopy;
        configFields[264] = marusiaFieldCopy;
        configFields[265] = storiesFieldCopy;
        configFields[266] = summarizeFieldCopy;
        configFields[267] = createNoteFromMailFieldCopy;
        configFields[268] = adConfigFieldCopy;
        configFields[269] = callsFieldCopy;
        configFields[270] = callerIdentificationFieldCopy;
        configFields[271] = maxNestingFoldersLevelFieldCopy;
        configFields[272] = contactCardFieldCopy;
        configFields[273] = googlePayFieldCopy;
        configFields[274] = archiveActionEnabledFieldCopy;
        configFields[275] = quickActionSwipeRightFieldCopy;
        configFields[276] = miniappsFieldCopy;
        configFields[277] = useSupervisorJobInWorkersFieldCopy;
        configFields[278] = refreshNotificationsOnStartEnabledFieldCopy;
        configFields[279] = analyticOfSendingOpenAndAckEnabledFieldCopy;
        configFields[280] = removeBatteryChangeReceiverFieldCopy;
        configFields[281] = removeSwitchToMpopFieldCopy;
        configFields[282] = migrationFromMpopToOauthEnabledFieldCopy;
        configFields[283] = childRegistrationFixEnabledFieldCopy;
        configFields[284] = debugAnalyticsOfMigrationFromMpopEnabledFieldCopy;
        configFields[285] = fixVkAccountBreakRefreshTokenEnabledFieldCopy;
        configFields[286] = dogfoodingFieldCopy;
        configFields[287] = releaseFetcherFieldCopy;
        configFields[288] = useReleaseFetcherBetaCheckForOmicronFieldCopy;
        configFields[289] = mailPostponeLoaderEnabledFieldCopy;
        configFields[290] = mailPostponeViewerEnabledFieldCopy;
        configFields[291] = huaweiWebviewErrorFieldCopy;
        configFields[292] = analyticOpenUrlSaveInLocalDataBaseEnabledFieldCopy;
        // This slot opens the contiguous run of migrate_to_post_params booleans, which ends at
        // 327.
        configFields[293] = migrateToPostParamsAndmail11954Field;
        configFields[294] = migrateToPostParamsAndmail12146FieldCopy;
        configFields[295] = migrateToPostParamsAndmail12147FieldCopy2;
        configFields[296] = migrateToPostParamsAndmail12148FieldCopy3;
        configFields[297] = migrateToPostParamsAndmail11981FieldCopy3;
        configFields[298] = migrateToPostParamsAndmail12127FieldCopy2;
        configFields[299] = migrateToPostParamsAndmail12130FieldCopy;
        configFields[300] = migrateToPostParamsAndmail12154FieldCopy3;
        configFields[301] = migrateToPostParamsAndmail12155FieldCopy2;
        configFields[302] = migrateToPostParamsAndmail12150FieldCopy3;
        configFields[303] = migrateToPostParamsAndmail12152FieldCopy2;
        configFields[304] = migrateToPostParamsAndmail12153FieldCopy2;
        configFields[305] = migrateToPostParamsAndmail12156FieldCopy2;
        configFields[306] = migrateToPostParamsAndmail12158FieldCopy;
        configFields[307] = migrateToPostParamsAndmail12159FieldCopy;
        configFields[308] = migrateToPostParamsAndmail12161FieldCopy;
        configFields[309] = migrateToPostParamsAndmail12168FieldCopy;
        configFields[310] = migrateToPostParamsAndmail12170FieldCopy2;
        configFields[311] = migrateToPostParamsAndmail12172FieldCopy;
        configFields[312] = migrateToPostParamsAndmail12167FieldCopy;
        configFields[313] = migrateToPostParamsAndmail12165FieldCopy2;
        configFields[314] = migrateToPostParamsAndmail12163FieldCopy2;
        configFields[315] = migrateToPostParamsAndmail12162FieldCopy2;
        configFields[316] = migrateToPostParamsAndmail12166FieldCopy2;
        configFields[317] = migrateToPostParamsAndmail12169FieldCopy;
        configFields[318] = migrateToPostParamsAndmail12142FieldCopy;
        configFields[319] = migrateToPostParamsAndmail12132FieldCopy;
        configFields[320] = migrateToPostParamsAndmail12176FieldCopy;
        configFields[321] = migrateToPostParamsAndmail12179FieldCopy;
        configFields[322] = migrateToPostParamsAndmail12144FieldCopy;
        configFields[323] = migrateToPostParamsAndmail12143FieldCopy;
        configFields[324] = migrateToPostParamsAndmail12181FieldCopy;
        configFields[325] = migrateToPostParamsAndmail12171FieldCopy;
        configFields[326] = migrateToPostParamsAndmail12131FieldCopy;
        configFields[327] = migrateToPostParamsAndmail12775FieldCopy;
        configFields[328] = needSendPortalNetworkAnalyticsFieldCopy;
        configFields[329] = useRetrofitFieldCopy;
        configFields[330] = needSendAnalyticsFieldCopy;
        configFields[331] = okTracerFieldCopy;
        configFields[332] = selectFromOtherAppButtonInFilePickerEnabledFieldCopy;
        // portal's 27 children sit under this one slot, so they are not top-level keys.
        configFields[333] = portalFieldCopy;
        configFields[334] = timeSpentFieldCopy;
        configFields[335] = signOutSectionFieldCopy;
        configFields[336] = sendSegmentTypeFieldCopy;
        configFields[337] = additionalAppSizeTrackingFieldCopy2;
        configFields[338] = migrateToInternalStorageFieldCopy;
        configFields[339] = lastSeenFieldCopy;
        configFields[340] = hmsMessageServicesEnabledFieldCopy;
        configFields[341] = webviewConfigFieldCopy;
        configFields[342] = webHistoryNavigationEnabledFieldCopy;
        configFields[343] = useFakeHelpLinkFieldCopy;
        configFields[344] = callsPromoInContactsEnabledFieldCopy;
        configFields[345] = pulseFieldCopy;
        configFields[346] = searchFieldCopy;
        configFields[347] = inAppReviewFieldCopy;
        configFields[348] = inAppReviewRustoreConfigFieldCopy;
        configFields[349] = cloudFieldCopy;
        configFields[350] = adBannerReloadEnabledFieldCopy;
        configFields[351] = vkFieldCopy;
        configFields[352] = popularContactSectionFieldCopy;
        configFields[353] = darkThemeWebviewHotfixEnabledFieldCopy;
        configFields[354] = deeplinkSmartReplyEnabledFieldCopy;
        configFields[355] = deeplinkSmartRepliesFieldCopy;
        configFields[356] = permittedCookiesFieldCopy;
        configFields[357] = newNetworkRequestEnabledFieldCopy;
        configFields[358] = accountManagerAnalyticsFieldCopy;
        configFields[359] = mailListRemoveDuplicatesFieldCopy;
        configFields[360] = enableMailListDividersFieldCopy;
        configFields[361] = mailsListViewFieldCopy;
        configFields[362] = emptyStateFieldCopy2;
        configFields[363] = permissionViewDesignFieldCopy;
        configFields[364] = sslCertificatesInstallationEnabledFieldCopy;
        configFields[365] = parentalControlFieldCopy;
        configFields[366] = enableTranslateLetterFieldCopy;
        configFields[367] = enableAutodetectTranslateLetterField;
        configFields[368] = enableRelevantFlagOnLetterField;
        configFields[369] = bigBundleSaveConfigFieldCopy;
        configFields[370] = bundleOptimizeExtrasViewmodelFieldCopy;
        configFields[371] = showDefinitelySpamFieldCopy;
        configFields[372] = showSpamOrUnsubscribeDialogFieldCopy;
        configFields[373] = openInWebviewFieldCopy;
        configFields[374] = myTrackerFieldCopy;
        configFields[375] = copyrightYearFieldCopy;
        configFields[376] = showCloudQuotaFieldCopy;
        configFields[377] = showCloudQuotaPurchaseFieldCopy;
        configFields[378] = showCloudQuotaRegionFieldCopy;
        configFields[379] = cloudQuotaFieldCopy;
        configFields[380] = coloredTagsConfigFieldCopy;
        configFields[381] = goToActionButtonInMailsListEnabledFieldCopy;
        configFields[382] = safetyFormatterEnabledFieldCopy;
        configFields[383] = formatterHyphenEnabledFieldCopy;
        configFields[384] = formatterNbspDisabledFieldCopy;
        configFields[385] = statementStatusesPlateConfigFieldCopy;
        configFields[386] = kasperskyLogoInSettingsFieldCopy;
        configFields[387] = kasperskyConfigFieldCopy;
        configFields[388] = rustoreSdkFieldCopy;
        configFields[389] = vkpnsHostSdkFieldCopy;
        configFields[390] = pushmeSdkFieldCopy;
        configFields[391] = useNewNoAuthInfoFieldCopy;
        configFields[392] = currentSurveyFieldCopy;
        configFields[393] = surveysDisabledFieldCopy;
        configFields[394] = surveysFieldCopy;
        configFields[395] = surveysTriggersFieldCopy;
        configFields[396] = helpInAccountDrawerEnabledFieldCopy;
        configFields[397] = feedbackInAccountDrawerEnabledFieldCopy;
        configFields[398] = copyInAccountDrawerEnabledFieldCopy;
        configFields[399] = requestPinAppWidgetSupportedFieldCopy;
        configFields[400] = androidOsSystemFeatureConfigFieldCopy;
        configFields[401] = createEventFromEmailConfigFieldCopy;
        configFields[402] = isEmailWhiteSpaceProhibitionEnabledFieldCopy;
        configFields[403] = newAuthSdkConfigFieldCopy;
        configFields[404] = newAuthorizationSdkConfigField;
        configFields[405] = restorePasswordWebviewEnabledField;
        configFields[406] = webAuthNConfigField;
        configFields[407] = removeSensitiveParamsBeforePpConsentField;
        configFields[408] = mediascopeField;
        configFields[409] = goToSpamDialogConfigField;
        configFields[410] = rustoreRateAppUrlFieldCopy;
        configFields[411] = spamFolderConfigField;
        configFields[412] = subscriptionsPromoConfigFieldCopy;
        configFields[413] = mailFromOtherBoxesEnabledFieldCopy;
        configFields[414] = domainsWithoutImapCheckHotfixField;
        configFields[415] = deleteMsgByPushEnabledField;
        configFields[416] = webviewWorkaroundEnabledFieldCopy;
        configFields[417] = callinRegistrationSettingsField;
        configFields[418] = removeEmojiFieldCopy;
        configFields[419] = removeEmojiCheckboxInSettingsVisibleField;
        configFields[420] = foldingSupportEnabledFieldCopy;
        configFields[421] = callUiRegistrationSettingsField;
        // This is the last slot. A new top-level entry would go at index 423 once the array is
        // made larger.
        configFields[422] = hideKeyboardOnLoginScreenFieldCopy;
        // base receives the five header fields, each through its second alias, and then "config",
        // which gives it six children.
        return Field.strictObjectField("base", segmentFieldCopy2, shortSegmentsFieldCopy2, segmentsFieldCopy2, configVFieldCopy2, condSFieldCopy2, Field.strictObjectField("config", configFields));
    }
}
