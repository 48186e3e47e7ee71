/*
 * Declares, as a tree of nested interfaces, the read contract for a configuration document:
 * DTOConfiguration holds one Config plus a few string and map values, Config holds dozens of
 * feature sections, and many sections hold further sections. Return types carry the null rules:
 * primitive booleans always yield a value, while boxed Boolean, Integer and Long, Strings, Lists
 * and Maps can come back null. Many section types, and both roots, declare a merge that takes
 * another instance of their own type, so two configurations can be combined level by level down
 * the same tree. The Promo rule types add a visitor, so callers can branch on a rule's concrete
 * kind without instanceof chains.
 */
package ru.pelraro.mailapp;

import java.util.List;
import java.util.Map;

/**
 * Root contract. After the nested Config it exposes six values, each followed by a primitive
 * boolean companion whose name adds Set, and a merge over another DTOConfiguration. Because each
 * companion is a primitive, it answers true or false even when its value getter returns null, so a
 * caller can branch on it without a null check.
 */
public interface DTOConfiguration {
   /**
    * Groups every feature section as a nested interface and then lists its own accessors. The
    * declared type is the null rule: a primitive boolean can never be null, while Boolean,
    * Integer, Long, String, List and Map results can be. Unboxing a null Boolean in an if
    * condition throws NullPointerException. Raw List and Map results hand back Object elements
    * that need a cast; parameterised ones such as List<String> do not.
    */
   public static interface Config {
      /**
       * Trigger entry with a nested parameter type. Its two list accessors are raw, so elements
       * arrive as Object; nothing ties them to EventsWithParameters at compile time, and a cast to
       * it fails with ClassCastException only when an element of another class is actually read.
       */
      public static interface SurveysTriggersList {
         /**
          * Leaf of four String accessors with no merge, so nothing in this type combines two
          * instances of it.
          */
         public static interface EventsWithParameters {
            String a();
            String b();
            String getName();
            String getValue();
         }
         List I();
         List J();
         String getType();
      }
      public static interface AccountManagerAnalytics {
         String getName();
         String getType();
      }
      /**
       * Pairs a name with a domain as two independent Strings; the type does not require either
       * one to be present. Config returns these as a typed List<PermittedCookies>, so elements
       * need no cast.
       */
      public static interface PermittedCookies {
         String getName();
         String getDomain();
      }
      /**
       * A single reply rule. getConditions returns one Conditions value rather than a list, so
       * each rule carries at most one condition block. Nothing in the declaration rules out a null
       * Conditions, and calling getFromRegexp on a null one throws NullPointerException, so test
       * the Conditions object first.
       */
      public static interface DeeplinkSmartReply {
         String a();
         String b();
         public static interface Conditions {
            String getFromRegexp();
            String b();
         }
         Conditions getConditions();
         String getName();
         String getType();
      }
      /**
       * Leaf of Strings and raw lists with no merge; its list elements come back as Object and
       * must be cast by whoever reads them.
       */
      public static interface TaxiV2 {
         String a();
         String b();
         List c();
         String d();
         List e();
         List f();
      }
      /**
       * Name-and-package pair. Config's getInstalledPackages returns a raw List, so values of this
       * type can be reached through it only by casting each element.
       */
      public static interface InstalledPackages {
         String getName();
         String getPackageName();
      }
      /**
       * Mixes a raw list with a boxed Boolean. That Boolean has three states, true, false and
       * null, so code that only tests for true treats an absent value the same as false.
       */
      public static interface PromoFeatureConfig {
         public static interface PromoFeatureConditions {
            String a();
            String b();
            String getValue();
         }
         List a();
         String b();
         Boolean c();
         String d();
         String e();
         String getLocation();
         String getName();
      }
      /**
       * Config returns these as a typed List<FullscreenMenuItemPromos>, so elements need no cast.
       * The two Integer accessors are boxed: comparing two of them with == checks identity, which
       * happens to hold for cached values from -128 to 127 but can fail for equal values such as
       * 1000, so compare with equals.
       */
      public static interface FullscreenMenuItemPromos {
         String a();
         Integer b();
         String c();
         String d();
         String e();
         Integer f();
      }
      /**
       * Wraps an Actions pair whose two halves, NoUnreadMail and HasUnreadMail, declare the same
       * members yet are distinct types; neither extends the other, so a helper handling both must
       * be written twice or take their values as arguments. No merge is declared anywhere in this
       * section.
       */
      public static interface MassOperationsMetaThread {
         public static interface Actions {
            public static interface NoUnreadMail {
               String a();
               List b();
            }
            public static interface HasUnreadMail {
               String a();
               List b();
            }
            NoUnreadMail a();
            HasUnreadMail b();
         }
         Actions b();
         List c();
      }
      /**
       * No merge is declared here or in either nested type, so the merge contract of other
       * sections does not reach this one. Config holds no typed accessor for it, so any list
       * carrying it is raw and needs casting.
       */
      public static interface DistributorAnchores {
         public static interface DistributorVariables {
            String getName();
            String getPattern();
         }
         public static interface BuildInfo {
            String a();
            String b();
            String c();
            String d();
            String e();
            String f();
            String g();
            String getDevice();
            String getModel();
            String h();
            String i();
         }
         List a();
         BuildInfo b();
         String getName();
      }
      /**
       * Config exposes these as List<RelocationAgreements>. The nested AgreementStrings declares
       * the same five accessors, with the same return types, as DynamicStrings and
       * Resources.Strings, yet the three types are unrelated, so a value of one cannot be assigned
       * to another.
       */
      public static interface RelocationAgreements {
         public static interface AgreementStrings {
            List a();
            Map b();
            String getHeight();
            String getOrientation();
            String getWidth();
         }
         String a();
         List b();
         String getName();
         String getPrivacyPolicyUrl();
         String getTermsOfUseUrl();
      }
      public static interface AppWallSectionInfo {
         String a();
         Integer d();
         String getName();
      }
      /**
       * Config returns a typed List<MailAppDeepLink>, but getParamsMapping itself is a raw Map
       * whose keys and values are Object; casting an entry to String fails with ClassCastException
       * at the cast if the data holds another type.
       */
      public static interface MailAppDeepLink {
         String getComponent();
         String getIntentAction();
         Map getParamsMapping();
         String getPattern();
         String getRulesName();
      }
      /**
       * getQueryParams and getRequiredAttributes are raw, so their keys, values and elements come
       * back as Object; the four String accessors beside them need no cast, but these two do
       * before any String-specific use.
       */
      public static interface AppendingQueryParamsRule {
         String getName();
         Map getQueryParams();
         List getRequiredAttributes();
         String getTargetUrlLocation();
         String getUrlValidationPattern();
      }
      /**
       * Config exposes these as List<LinksReplacementRule>; the rule's own Map and List are raw.
       * Its nested conditions type has the same three String accessors as PromoFeatureConditions
       * and RulesConditions without sharing a supertype with either.
       */
      public static interface LinksReplacementRule {
         public static interface LinksReplacementRuleConditions {
            String a();
            String b();
            String getValue();
         }
         Map a();
         List b();
         String getName();
         String getUrl();
      }
      /**
       * A pack with a raw list; if that list holds StickerEntry values, each one must be cast
       * before getImageUrl can be called on it.
       */
      public static interface StickerPack {
         public static interface StickerEntry {
            String getImageUrl();
         }
         List a();
         String b();
         String getName();
      }
      /**
       * Config returns List<DynamicStrings>. getHeight, getWidth and getOrientation are Strings,
       * not numbers, so any numeric use needs parsing: Integer.parseInt("480") gives 480, while
       * non-digit text throws NumberFormatException.
       */
      public static interface DynamicStrings {
         Map a();
         List b();
         String getHeight();
         String getOrientation();
         String getWidth();
      }
      /**
       * Three raw lists beside a String type accessor; list elements come back as Object, and
       * there is no merge to combine two entries.
       */
      public static interface PushTypes {
         List a();
         List b();
         List c();
         String getType();
      }
      public static interface PushCategoryMap {
         String a();
         List b();
      }
      /**
       * Config returns List<AccountSettings>. getId and getUrl are plain Strings, so a lookup by
       * id must compare with equals, not ==, since two equal Strings can be different objects.
       */
      public static interface AccountSettings {
         String e();
         String getId();
         String getUrl();
      }
      /**
       * Its merge accepts only another CalluiRegistrationSettings. CallinRegistrationSettings
       * below repeats these first members and adds more, but the two are separate types, so
       * neither can be merged into the other.
       */
      public static interface CalluiRegistrationSettings {
         boolean a();
         String b();
         boolean c();
         Boolean d();
         void merge(CalluiRegistrationSettings other);
      }
      /**
       * Declares the same first five members as CalluiRegistrationSettings, then two Integers and
       * two booleans more, without extending that interface, so code written against
       * CalluiRegistrationSettings will not accept it.
       */
      public static interface CallinRegistrationSettings {
         boolean a();
         String b();
         boolean c();
         Boolean d();
         void merge(CallinRegistrationSettings other);
         Integer f();
         Integer g();
         boolean h();
         boolean i();
      }
      /**
       * isEnabled and getVersion are boxed; a check such as getVersion() > 3 unboxes and throws
       * NullPointerException when no version is present, so rule out null first.
       */
      public static interface SubscriptionsPromoConfig {
         boolean a();
         boolean b();
         boolean c();
         boolean d();
         Integer e();
         Integer f();
         void merge(SubscriptionsPromoConfig other);
         Integer getVersion();
         Boolean isEnabled();
      }
      public static interface SpamFolderConfig {
         boolean a();
         Boolean b();
         Boolean c();
         void merge(SpamFolderConfig other);
         boolean e();
      }
      /**
       * getMaxShowCount is an Integer. A comparison such as shown < getMaxShowCount() unboxes it,
       * so with no value set it throws NullPointerException rather than treating the limit as zero
       * or unbounded.
       */
      public static interface GoToSpamDialogConfig {
         boolean a();
         Integer getMaxShowCount();
         boolean d();
         void merge(GoToSpamDialogConfig other);
         Boolean isEnabled();
      }
      /**
       * Two Long accessors sit here. Boxed Longs share the -128 to 127 identity cache, so two
       * equal values such as 60000L may not be == and must be compared with equals.
       */
      public static interface Mediascope {
         String a();
         boolean b();
         boolean c();
         Long e();
         boolean f();
         void merge(Mediascope other);
         Long h();
      }
      public static interface WebAuthNConfig {
         boolean a();
         Integer b();
         boolean c();
         Boolean d();
         void merge(WebAuthNConfig other);
         Boolean f();
         boolean g();
         boolean h();
         Boolean i();
         Boolean j();
         boolean k();
      }
      /**
       * Holds two nested sections, SecondStep and LudCaptcha, each with its own merge, so a merge
       * of two NewAuthorizationSdkConfig values can pass getSecondStep() and getLudCaptcha() from
       * each side to those child merges. The is-prefixed accessors are Boolean and therefore
       * tri-state.
       */
      public static interface NewAuthorizationSdkConfig {
         public static interface SecondStep {
            boolean a();
            Boolean isSecondStepEnabled();
            boolean c();
            void merge(SecondStep other);
            Boolean isIsScaleDisabled();
         }
         public static interface LudCaptcha {
            Boolean isLudwigCaptchaEnabled();
            Boolean isLudwigCaptchaTestHostEnabled();
            Boolean isLudwigWebviewDomStorageEnabled();
            boolean d();
            Boolean isLudwigWebviewTextZoomDisabled();
            boolean f();
            boolean g();
            boolean h();
            void merge(LudCaptcha other);
         }
         SecondStep getSecondStep();
         Boolean isOneTimeCodeEnabled();
         boolean c();
         LudCaptcha getLudCaptcha();
         void merge(NewAuthorizationSdkConfig other);
         boolean f();
         Boolean isYahooAuthEnabled();
         boolean h();
         Boolean isYandexAuthEnabled();
         boolean j();
         boolean k();
         boolean l();
         Boolean isOutlookAuthEnabled();
         Boolean isNativeGoogleAuthEnabled();
         boolean o();
         boolean p();
         Boolean isExternalAccMigrationEnabled();
         boolean r();
         Boolean isQrAuthEnabled();
      }
      /**
       * Config exposes this type and NewAuthorizationSdkConfig through separate getters. Its
       * nested LudwigCaptcha has the same boxed and primitive return layout as LudCaptcha above,
       * member for member, but the two are unrelated types and neither merge accepts the other.
       */
      public static interface NewAuthSdkConfig {
         public static interface LudwigCaptcha {
            Boolean a();
            Boolean b();
            Boolean c();
            boolean d();
            Boolean e();
            boolean f();
            boolean g();
            boolean h();
            void merge(LudwigCaptcha other);
         }
         boolean a();
         boolean b();
         Boolean c();
         Boolean d();
         boolean e();
         boolean f();
         LudwigCaptcha g();
         boolean h();
         Boolean i();
         Boolean isEnabled();
         boolean j();
         Boolean k();
         void merge(NewAuthSdkConfig other);
         boolean m();
         Boolean n();
      }
      public static interface CreateEventFromEmailConfig {
         boolean a();
         void merge(CreateEventFromEmailConfig other);
         Boolean isEnabled();
      }
      /**
       * Its only list is raw, so elements come back as Object; the section merges only with
       * another AndroidOsSystemFeatureConfig.
       */
      public static interface AndroidOsSystemFeatureConfig {
         void merge(AndroidOsSystemFeatureConfig other);
         boolean b();
         List c();
      }
      /**
       * Holds survey entries and raw lists; SurveysList and the types nested in it declare no
       * merge of their own, so only this outer section has one.
       */
      public static interface Surveys {
         public static interface SurveysList {
            public static interface SurveyConditions {
               String a();
               String getType();
               String getValue();
            }
            public static interface TriggerEvents {
               Long a();
               String getType();
            }
            Long a();
            String b();
            Integer c();
            List d();
            List e();
            Integer f();
         }
         boolean a();
         boolean b();
         Integer c();
         Integer d();
         void merge(Surveys other);
         List f();
         boolean g();
         List h();
         boolean i();
      }
      public static interface CurrentSurvey {
         Long a();
         String b();
         Integer c();
         void merge(CurrentSurvey other);
         boolean e();
         boolean f();
         boolean g();
      }
      /**
       * Mixes one Boolean, two primitive booleans and a Long with a merge over its own type; only
       * the Boolean and Long can report a missing value.
       */
      public static interface PushmeSdk {
         Boolean a();
         boolean b();
         boolean c();
         void merge(PushmeSdk other);
         Long e();
      }
      /**
       * The nested AskPermissionDialog has its own merge and a Boolean isEnabled. The dialog
       * object is a reference result and can be null, so check it before reading isEnabled from
       * it.
       */
      public static interface VkpnsHostSdk {
         public static interface AskPermissionDialog {
            boolean a();
            String b();
            Integer c();
            boolean d();
            boolean e();
            boolean f();
            void merge(AskPermissionDialog other);
            Integer h();
            String i();
            Boolean isEnabled();
            boolean j();
         }
         Boolean a();
         boolean b();
         List c();
         boolean d();
         void merge(VkpnsHostSdk other);
         AskPermissionDialog f();
         boolean g();
      }
      /**
       * ShowPushConfig nests inside with its own merge; its isEnabled and two other results are
       * Boolean and so have three possible states, not two.
       */
      public static interface RustoreSdk {
         public static interface ShowPushConfig {
            boolean a();
            boolean b();
            void merge(ShowPushConfig other);
            Long d();
            boolean e();
            boolean f();
            Boolean g();
            Boolean h();
            Boolean isEnabled();
         }
         boolean a();
         boolean b();
         String c();
         ShowPushConfig d();
         Boolean e();
         Boolean f();
         boolean g();
         String h();
         boolean i();
         Boolean j();
         void merge(RustoreSdk other);
         boolean l();
         boolean m();
      }
      /**
       * getSafeAttach returns a section that holds a Popup section in turn, three levels that each
       * merge only with their own type.
       */
      public static interface KasperskyConfig {
         public static interface SafeAttach {
            public static interface Popup {
               boolean a();
               void merge(Popup other);
               Boolean isEnabled();
            }
            String a();
            void merge(SafeAttach other);
            boolean c();
            Popup d();
            List e();
            boolean f();
            List g();
            boolean h();
            /**
             * Typed List<String>, unlike the two raw lists beside it, so elements need no cast;
             * contains compares by equals and is case-sensitive, so "PDF" and "pdf" do not match
             * each other.
             */
            List<String> getWhiteExtensions();
            boolean j();
            boolean k();
         }
         boolean b();
         String c();
         Boolean d();
         SafeAttach getSafeAttach();
         boolean f();
         String g();
         Boolean h();
         boolean i();
         boolean j();
         void merge(KasperskyConfig other);
         boolean l();
         Boolean m();
         boolean n();
      }
      public static interface KasperskyLogoInSettings {
         boolean a();
         void merge(KasperskyLogoInSettings other);
         String c();
         boolean d();
         Boolean isEnabled();
      }
      public static interface StatementStatusesPlateConfig {
         boolean a();
         void merge(StatementStatusesPlateConfig other);
         Boolean c();
      }
      public static interface ColoredTagsConfig {
         boolean a();
         List b();
         boolean c();
         void merge(ColoredTagsConfig other);
         Boolean isEnabled();
      }
      /**
       * getMenu returns the nested Menu, which has its own merge and its own Boolean isEnabled;
       * that flag is independent of anything on CloudQuota, since the type links the two only by
       * containment.
       */
      public static interface CloudQuota {
         public static interface Menu {
            boolean a();
            boolean b();
            String c();
            String d();
            String e();
            void merge(Menu other);
            boolean g();
            boolean h();
            Boolean isEnabled();
         }
         String a();
         boolean b();
         boolean c();
         Boolean d();
         void merge(CloudQuota other);
         boolean f();
         String g();
         Menu getMenu();
         boolean h();
      }
      /**
       * getBufferingPeriod is Integer and getConfigureDelay is Long. Scaling the Integer in int
       * arithmetic overflows: getBufferingPeriod() * 1000 is still exact at 2,147,483 but wraps
       * negative at 2,147,484, while getBufferingPeriod() * 1000L widens to long and stays exact.
       */
      public static interface MyTracker {
         void merge(MyTracker other);
         Boolean isFlushOnBackgroundEnabled();
         boolean c();
         Boolean isFlushOnAccountSwitchEnabled();
         boolean e();
         boolean f();
         boolean g();
         boolean h();
         Integer getBufferingPeriod();
         Boolean isBufferOnFlushEnabled();
         Long getConfigureDelay();
      }
      /**
       * getUrls is raw, so elements come back as Object; contains with a String argument still
       * works without a cast because it compares by equals.
       */
      public static interface OpenInWebview {
         boolean a();
         boolean b();
         void merge(OpenInWebview other);
         Boolean d();
         boolean e();
         List getUrls();
         Boolean isEnabled();
      }
      public static interface BigBundleSaveConfig {
         boolean a();
         Integer b();
         void merge(BigBundleSaveConfig other);
         boolean d();
         Boolean isEnabled();
      }
      /**
       * RegChildMailPromo nests with its own merge; getButtonText and getTitleText are separate
       * Strings, either of which can be null, so a view built from them must handle each missing
       * independently.
       */
      public static interface ParentalControl {
         public static interface RegChildMailPromo {
            boolean a();
            boolean b();
            Integer c();
            Integer d();
            String e();
            boolean f();
            boolean g();
            String getButtonText();
            String getTitleText();
            void merge(RegChildMailPromo other);
            boolean i();
            Boolean isEnabled();
            boolean j();
         }
         boolean a();
         Long b();
         boolean c();
         RegChildMailPromo d();
         Boolean e();
         boolean f();
         Boolean g();
         Boolean h();
         boolean i();
         Boolean isEnabled();
         void merge(ParentalControl other);
         boolean k();
         boolean l();
      }
      public static interface PermissionViewDesign {
         Boolean a();
         Boolean b();
         boolean c();
         void merge(PermissionViewDesign other);
         boolean e();
      }
      public static interface EmptyState {
         boolean a();
         Boolean b();
         boolean c();
         Boolean d();
         void merge(EmptyState other);
         Boolean f();
         boolean g();
      }
      /**
       * isGroupingSettingDefaultValue is primitive and so never null, while getUseGrouping is a
       * String rather than a boolean, so deciding on it needs a text comparison with equals.
       */
      public static interface MailsListView {
         /**
          * getMaxMaillistItems and getMaxDividers are independent Integers; nothing in the type
          * orders them, forbids negatives or requires presence, so a loop bound taken from either
          * should be null-checked and clamped.
          */
         public static interface GroupingConfigForOthers {
            boolean a();
            Integer getMaxMaillistItems();
            Integer getMaxDividers();
            boolean d();
            boolean e();
            void merge(GroupingConfigForOthers other);
            Boolean isEnabled();
         }
         boolean a();
         boolean b();
         GroupingConfigForOthers getGroupingConfigForOthers();
         void merge(MailsListView other);
         String getUseGrouping();
         boolean isGroupingSettingDefaultValue();
         Boolean g();
         boolean h();
         String i();
         String j();
         boolean k();
         Boolean l();
         boolean m();
      }
      /**
       * getContactsAmount is an Integer; passing it to an int parameter unboxes it and throws
       * NullPointerException when it is absent.
       */
      public static interface PopularContactSection {
         boolean a();
         void merge(PopularContactSection other);
         boolean c();
         Integer getContactsAmount();
         Boolean isEnabled();
      }
      public static interface Vk {
         boolean a();
         void merge(Vk other);
         Boolean c();
         boolean d();
         boolean e();
         Boolean f();
         Boolean g();
      }
      /**
       * getFileViewerConfig returns a section whose rule list is raw; each ViewerRules entry pairs
       * a String content type with a Long size limit.
       */
      public static interface Cloud {
         public static interface FileViewerConfig {
            /**
             * getMaxSize is a Long; comparing it with a file length using < unboxes it, so a
             * missing value throws NullPointerException rather than being read as no limit.
             */
            public static interface ViewerRules {
               String a();
               String b();
               String getContentType();
               Long getMaxSize();
            }
            List a();
            boolean b();
            void merge(FileViewerConfig other);
         }
         boolean a();
         String b();
         boolean c();
         boolean d();
         Boolean e();
         boolean f();
         String g();
         FileViewerConfig getFileViewerConfig();
         boolean h();
         boolean i();
         Boolean j();
         Boolean k();
         boolean l();
         Boolean m();
         boolean n();
         boolean o();
         Boolean p();
         boolean q();
         Boolean r();
         Boolean s();
         String t();
         boolean u();
         Boolean v();
         void merge(Cloud other);
         boolean x();
      }
      /**
       * InAppReviewRule holds Integer getMin and getMax. Nothing requires min <= max or either to
       * be present, so a range test min <= x && x <= max must guard both nulls, and with min 5 and
       * max 3 no x passes at all.
       */
      public static interface InAppReviewRuStoreConfig {
         public static interface InAppReviewRule {
            String b();
            Integer getMax();
            Integer getMin();
            String getType();
         }
         boolean a();
         void merge(InAppReviewRuStoreConfig other);
         boolean c();
         List d();
         boolean e();
         Integer f();
         Integer g();
         boolean h();
         Boolean isEnabled();
      }
      public static interface InAppReview {
         boolean a();
         void merge(InAppReview other);
         boolean c();
         Integer d();
         boolean e();
         boolean f();
         Long g();
         Long h();
         Long i();
         Boolean isEnabled();
         boolean j();
      }
      public static interface Search {
         Boolean a();
         Boolean b();
         Boolean c();
         Boolean d();
         Boolean e();
         Boolean f();
         boolean g();
         List h();
         boolean i();
         boolean j();
         Boolean k();
         boolean l();
         boolean m();
         boolean n();
         Boolean o();
         void merge(Search other);
         boolean q();
         boolean r();
         boolean s();
      }
      /**
       * The nested UrlParam is a key, type and value triple of Strings; no accessor in Pulse
       * returns a typed list of it, so any list here that holds UrlParam values is raw and needs a
       * cast per element.
       */
      public static interface Pulse {
         public static interface UrlParam {
            String getKey();
            String getType();
            String getValue();
         }
         Boolean a();
         boolean b();
         void merge(Pulse other);
         Integer d();
         boolean e();
         Integer f();
         boolean g();
         String h();
         String i();
         boolean j();
         boolean k();
         Boolean l();
         boolean m();
         Long n();
         String o();
         String p();
         boolean q();
         boolean r();
         String s();
         boolean t();
         Boolean u();
         boolean v();
         Integer w();
         List x();
         boolean y();
         boolean z();
         Boolean A();
         boolean B();
         boolean C();
      }
      /**
       * getComposeMailUrls is List<String> while the other lists and the map here are raw.
       * Darkosha and WebviewEvent each declare merge, and Darkosha.getDarkModeAsync returns a
       * String, not a boolean, so it must be compared by value.
       */
      public static interface WebviewConfig {
         public static interface Darkosha {
            void merge(Darkosha other);
            String getDarkModeAsync();
            boolean c();
            Boolean isDarkModeSneaky();
            Boolean e();
            boolean f();
            boolean g();
         }
         public static interface WebviewEvent {
            void merge(WebviewEvent other);
            boolean b();
            List c();
            String d();
            Boolean e();
            boolean f();
            boolean g();
         }
         boolean a();
         Boolean b();
         Boolean c();
         Boolean d();
         boolean e();
         Darkosha getDarkosha();
         Long g();
         boolean h();
         boolean i();
         boolean j();
         Boolean k();
         List<String> getComposeMailUrls();
         Map m();
         boolean n();
         Boolean o();
         boolean p();
         boolean q();
         boolean r();
         boolean s();
         boolean t();
         void merge(WebviewConfig other);
         List v();
         WebviewEvent w();
      }
      public static interface LastSeen {
         boolean a();
         Boolean b();
         Boolean c();
         void merge(LastSeen other);
         boolean e();
         boolean f();
         Long g();
         boolean h();
         Boolean isEnabled();
      }
      public static interface MigrateToInternalStorage {
         boolean a();
         void merge(MigrateToInternalStorage other);
         Boolean c();
         boolean d();
         Boolean isEnabled();
      }
      /**
       * getData is paired with a primitive getDataSet, the same value-plus-Set shape the root
       * DTOConfiguration uses; the companion answers even when getData returns null.
       */
      public static interface AdditionalAppSizeTracking {
         boolean a();
         List b();
         void merge(AdditionalAppSizeTracking other);
         List getData();
         boolean getDataSet();
      }
      public static interface SignOutSection {
         Boolean isAddAccountButtonEnabled();
         Integer b();
         boolean c();
         boolean d();
         void merge(SignOutSection other);
      }
      public static interface TimeSpent {
         Long a();
         Long b();
         boolean c();
         Long d();
         boolean e();
         void merge(TimeSpent other);
         boolean g();
      }
      /**
       * getAuth and getNotifications return sections with their own merge, and Notifications holds
       * an Experiment with a merge too. The typed results, such as the List<String> app id lists
       * and the Map<String, String> of forced positions, need no casts; one list here is raw.
       */
      public static interface Portal {
         public static interface Notifications {
            /**
             * Each entry names an app with getAppId and carries a typed List<PortalAppTags>;
             * getTagPusherId is an Integer, so matching it against an int unboxes it and throws on
             * null.
             */
            public static interface PortalAppsTagSettings {
               public static interface PortalAppTags {
                  String getTitleDynamicStringKey();
                  Integer getTagPusherId();
               }
               List<PortalAppTags> getPortalAppTags();
               String getAppId();
            }
            /**
             * isSoundEnabled and isVibrationEnabled are Boolean and so tri-state; getImportance,
             * getExperimentId and getExperimentChannelName are Strings and need equals for any
             * comparison.
             */
            public static interface Experiment {
               boolean a();
               String getExperimentId();
               boolean c();
               String getExperimentChannelName();
               boolean e();
               Boolean isSoundEnabled();
               boolean g();
               String getAppId();
               boolean h();
               String getImportance();
               Boolean isVibrationEnabled();
               void merge(Experiment other);
               boolean l();
            }
            List<String> getCustomFilter();
            boolean b();
            boolean c();
            boolean d();
            List<String> getParamsFromDlToSendInAnalytic();
            boolean f();
            /**
             * Unlike the is-prefixed accessors around it, getEnabled returns a String, so testing
             * it means comparing text with equals rather than reading a truth value.
             */
            String getEnabled();
            Experiment getExperiment();
            Boolean isUniqueAppIconsEnabled();
            boolean j();
            boolean k();
            boolean l();
            Boolean isSummaryTextEnabled();
            void merge(Notifications other);
            List<PortalAppsTagSettings> getTagsSettings();
         }
         public static interface PortalAuthConfig {
            boolean a();
            Boolean isCollectAnalyticAuthErrorsEnabled();
            void merge(PortalAuthConfig other);
         }
         /**
          * Typed List<String>; contains uses equals and is case-sensitive, so app ids must match
          * exactly.
          */
         List<String> getEnabledAppIds();
         void merge(Portal other);
         boolean c();
         String getSwitcherMode();
         Boolean isPortalModeEnabled();
         boolean f();
         boolean g();
         boolean h();
         boolean i();
         boolean j();
         boolean k();
         String getSecretPhrase();
         List<String> getPrefetchAppIds();
         String getHomePageAppId();
         boolean o();
         boolean p();
         boolean q();
         boolean r();
         String getLastTabAppId();
         boolean t();
         boolean u();
         Boolean isEnabledForNew();
         Boolean isWithPromoDialog();
         PortalAuthConfig getAuth();
         boolean y();
         Notifications getNotifications();
         Boolean isLeaveButtonEnabled();
         boolean B();
         /**
          * Keys and values are both String; a value used as a number needs Integer.parseInt, which
          * throws NumberFormatException for text such as "x".
          */
         Map<String, String> getAppForcedPositions();
         boolean D();
         Boolean isEnterButtonEnabled();
         boolean F();
         Boolean isPortalLaunchActivityByLinksEnabled();
         List<String> getAppIdsForChildren();
         Boolean isAppsChooserInSettingsEnabled();
         Boolean isUseLayerTypeRefresh();
         boolean K();
         boolean L();
         boolean M();
         List N();
         Boolean isShowDisabledServiceInMenu();
         Boolean isHideMarusiaInTabs();
         boolean Q();
         Boolean isShowTitleForMarusiaInDrawer();
         boolean S();
         boolean T();
         boolean U();
         Boolean isHideAppBar();
         boolean W();
         /**
          * getMaxFragmentsCount is an Integer and getPrefetchAppsTimeout below a Long; both unbox
          * with a NullPointerException when absent if assigned to a primitive.
          */
         Integer getMaxFragmentsCount();
         Boolean Y();
         boolean Z();
         boolean a0();
         Long getPrefetchAppsTimeout();
         String getBaseServiceId();
      }
      /**
       * HeapDump and DiskUsage are leaves with merge; SystraceProfiling and SamplingProfiling each
       * hold several child sections that merge only with their own kind.
       */
      public static interface OkTracer {
         public static interface HeapDump {
            boolean a();
            Long b();
            boolean c();
            void merge(HeapDump other);
            Boolean isEnabled();
         }
         public static interface DiskUsage {
            boolean a();
            Long b();
            boolean c();
            List d();
            boolean e();
            boolean f();
            Long g();
            void merge(DiskUsage other);
            Boolean isEnabled();
         }
         public static interface SystraceProfiling {
            /**
             * This type and the next three declare the same five members with the same return
             * types yet share no supertype, so one generic handler cannot accept all four, and
             * each merge takes only its own kind.
             */
            public static interface UiStartFreezeSystraceProfiling {
               boolean a();
               Long b();
               boolean c();
               Long d();
               void merge(UiStartFreezeSystraceProfiling other);
            }
            public static interface UiStartAnrSystraceProfiling {
               boolean a();
               Long b();
               boolean c();
               Long d();
               void merge(UiStartAnrSystraceProfiling other);
            }
            public static interface AppStartUiSystraceProfiling {
               boolean a();
               Long b();
               boolean c();
               Long d();
               void merge(AppStartUiSystraceProfiling other);
            }
            public static interface AppStartSystraceProfiling {
               boolean a();
               Long b();
               boolean c();
               Long d();
               void merge(AppStartSystraceProfiling other);
            }
            boolean a();
            boolean b();
            AppStartSystraceProfiling c();
            AppStartUiSystraceProfiling d();
            boolean e();
            boolean f();
            void merge(SystraceProfiling other);
            Integer getDuration();
            boolean h();
            boolean i();
            Boolean isEnabled();
            UiStartFreezeSystraceProfiling j();
            UiStartAnrSystraceProfiling k();
         }
         public static interface SamplingProfiling {
            public static interface UiStartFreezeSamplingProfiling {
               boolean a();
               Long b();
               boolean c();
               Long d();
               void merge(UiStartFreezeSamplingProfiling other);
            }
            public static interface UiStartAnrSamplingProfiling {
               boolean a();
               Long b();
               boolean c();
               Long d();
               void merge(UiStartAnrSamplingProfiling other);
            }
            /**
             * SplashScreenLaunch, ReadMailLaunch and MailPortalLaunch each add getDuration as a
             * Long, while the enclosing SamplingProfiling.getDuration is an Integer; moving a
             * value down to the Integer needs a conversion such as intValue(), which wraps for
             * values above 2,147,483,647.
             */
            public static interface SplashScreenLaunch {
               boolean a();
               Long b();
               boolean c();
               Long d();
               boolean e();
               void merge(SplashScreenLaunch other);
               Long getDuration();
            }
            public static interface ReadMailLaunch {
               boolean a();
               Long b();
               boolean c();
               Long d();
               boolean e();
               void merge(ReadMailLaunch other);
               Long getDuration();
            }
            public static interface MailPortalLaunch {
               boolean a();
               Long b();
               boolean c();
               Long d();
               boolean e();
               void merge(MailPortalLaunch other);
               Long getDuration();
            }
            public static interface AppStartUiSamplingProfiling {
               boolean a();
               Long b();
               boolean c();
               Long d();
               void merge(AppStartUiSamplingProfiling other);
            }
            public static interface AppStartSamplingProfiling {
               boolean a();
               Long b();
               boolean c();
               Long d();
               void merge(AppStartSamplingProfiling other);
            }
            boolean a();
            AppStartSamplingProfiling b();
            MailPortalLaunch c();
            boolean d();
            boolean e();
            boolean f();
            boolean g();
            Integer getDuration();
            void merge(SamplingProfiling other);
            ReadMailLaunch i();
            Boolean isEnabled();
            boolean j();
            boolean k();
            UiStartFreezeSamplingProfiling l();
            boolean m();
            boolean n();
            AppStartUiSamplingProfiling o();
            SplashScreenLaunch p();
            UiStartAnrSamplingProfiling q();
         }
         Boolean a();
         boolean b();
         Boolean c();
         Boolean d();
         boolean e();
         DiskUsage f();
         Boolean g();
         HeapDump h();
         boolean i();
         boolean j();
         void merge(OkTracer other);
         boolean l();
         boolean m();
         Boolean n();
         boolean o();
         Boolean p();
         SystraceProfiling q();
         boolean r();
         boolean s();
         SamplingProfiling getSamplingProfiling();
         boolean u();
      }
      public static interface HuaweiWebviewError {
         boolean A();
         boolean B();
         String C();
         Boolean D();
         String E();
         String F();
         boolean G();
         String H();
         Boolean I();
         Boolean J();
         String K();
         boolean L();
         boolean M();
         void merge(HuaweiWebviewError other);
         boolean O();
         Boolean a();
         Integer b();
         boolean c();
         boolean d();
         String e();
         boolean f();
         String g();
         Integer h();
         boolean i();
         boolean j();
         String k();
         boolean l();
         boolean m();
         boolean n();
         Long o();
         Integer p();
         List q();
         boolean r();
         Boolean s();
         String t();
         boolean u();
         boolean v();
         boolean w();
         boolean x();
         boolean y();
         Boolean z();
      }
      public static interface ReleaseFetcher {
         boolean a();
         String b();
         boolean c();
         Boolean d();
         Long e();
         void merge(ReleaseFetcher other);
         boolean g();
         boolean h();
         Boolean isEnabled();
      }
      public static interface Dogfooding {
         boolean a();
         String b();
         boolean c();
         Boolean d();
         String e();
         boolean f();
         void merge(Dogfooding other);
         Boolean h();
         boolean i();
         boolean j();
         String k();
         String l();
         boolean m();
      }
      public static interface Miniapps {
         String a();
         boolean b();
         String c();
         boolean d();
         String e();
         void merge(Miniapps other);
         boolean g();
         String getUsage();
         boolean h();
      }
      public static interface QuickActionSwipeRight {
         boolean a();
         boolean b();
         Boolean isVibrate();
         boolean d();
         boolean e();
         Boolean isEnabledForCustomArchiveFolders();
         void merge(QuickActionSwipeRight other);
         String getDefaultAction();
         Boolean isEnabled();
      }
      /**
       * PaymentPlates nests with its own merge, and its Fee leaf has none; the several lists in
       * PaymentPlates are raw, so their elements are Object.
       */
      public static interface GooglePay {
         public static interface PaymentPlates {
            public static interface Fee {
               String a();
               String b();
               String c();
            }
            boolean a();
            Boolean b();
            List c();
            String d();
            void merge(PaymentPlates other);
            boolean f();
            boolean g();
            List h();
            boolean i();
            boolean j();
            String k();
            Boolean l();
            List m();
            List n();
            boolean o();
            boolean p();
            boolean q();
            boolean r();
            List s();
         }
         String a();
         boolean b();
         PaymentPlates c();
         void merge(GooglePay other);
         boolean e();
      }
      public static interface ContactCard {
         public static interface ContactCardActions {
            String a();
            boolean b();
            boolean c();
            List d();
            boolean e();
            boolean f();
            List g();
            String h();
            void merge(ContactCardActions other);
         }
         void merge(ContactCard other);
         boolean b();
         ContactCardActions c();
      }
      public static interface CallerIdentification {
         Integer a();
         void merge(CallerIdentification other);
         boolean c();
         Boolean d();
         boolean e();
      }
      /**
       * isAccountMenuEnabled and isLinkEnabled are Boolean, so a missing value is null rather than
       * false; Config reaches this section through getCalls.
       */
      public static interface Calls {
         void merge(Calls other);
         boolean b();
         Boolean isAccountMenuEnabled();
         Boolean isLinkEnabled();
         boolean e();
         Boolean f();
         Boolean g();
         boolean h();
         boolean i();
         Integer j();
         boolean k();
         String l();
         boolean m();
         boolean n();
         Boolean o();
         Boolean p();
         boolean q();
         boolean r();
         boolean s();
         List t();
         Boolean u();
         Boolean v();
         Boolean w();
         boolean x();
         boolean y();
      }
      /**
       * Each of the eleven types nested directly here declares a merge over its own type, and so
       * do the three inside Design, so AdConfig's merge can hand every child section to a matching
       * merge.
       */
      public static interface AdConfig {
         /**
          * getBannerTtl, getMaxSizeForType and getUseAfterAdsShownTimes are Integers, and
          * getSupportedBannerTypes is List<String>; a contains check on that list uses equals, so
          * banner type names must match exactly, case included.
          */
         public static interface SavedBannerQueue {
            boolean a();
            Integer getBannerTtl();
            boolean c();
            Integer getMaxSizeForType();
            Integer getUseAfterAdsShownTimes();
            boolean f();
            boolean g();
            void merge(SavedBannerQueue other);
            boolean i();
            Boolean isEnabled();
            List<String> getSupportedBannerTypes();
         }
         /**
          * Holds PopupDisclaimer, ExpandableDescription and CtaFont, each merging only with its
          * own kind; PopupDisclaimer.getText is a String and its isEnabled a Boolean.
          */
         public static interface Design {
            public static interface PopupDisclaimer {
               boolean a();
               boolean b();
               void merge(PopupDisclaimer other);
               String getText();
               Boolean isEnabled();
            }
            public static interface ExpandableDescription {
               String a();
               boolean c();
               boolean d();
               boolean e();
               boolean f();
               void merge(ExpandableDescription other);
               Integer h();
               Integer i();
               boolean j();
               Integer k();
               Integer l();
            }
            public static interface CtaFont {
               void merge(CtaFont other);
               boolean b();
               Boolean c();
               Boolean d();
               boolean e();
               boolean f();
               Boolean g();
               Integer getSize();
               boolean h();
            }
            Boolean a();
            PopupDisclaimer b();
            Boolean c();
            Boolean d();
            boolean e();
            boolean f();
            boolean g();
            String h();
            boolean i();
            void merge(Design other);
            Boolean k();
            Boolean l();
            Integer m();
            boolean n();
            Boolean o();
            boolean p();
            CtaFont q();
            ExpandableDescription r();
            boolean s();
            boolean t();
            Boolean u();
            boolean v();
            boolean w();
            boolean x();
            boolean y();
         }
         public static interface Multiformat {
            String a();
            Boolean b();
            boolean c();
            boolean d();
            Integer e();
            boolean f();
            boolean g();
            void merge(Multiformat other);
            Boolean i();
            boolean j();
            Boolean k();
         }
         public static interface FolderFilter {
            List a();
            boolean b();
            boolean c();
            List d();
            boolean e();
            void merge(FolderFilter other);
            List g();
         }
         public static interface AdEnabled {
            void merge(AdEnabled other);
            boolean b();
            Integer c();
            Integer d();
            boolean e();
         }
         public static interface AdNetConfig {
            void merge(AdNetConfig other);
            String b();
            List c();
            boolean d();
            boolean e();
         }
         public static interface MtCarousel {
            Integer b();
            boolean d();
            boolean e();
            boolean f();
            Integer g();
            void merge(MtCarousel other);
            boolean i();
            Integer j();
            Integer k();
         }
         public static interface LeadForm {
            Boolean a();
            List b();
            boolean c();
            boolean d();
            boolean e();
            void merge(LeadForm other);
            Boolean g();
         }
         /**
          * getTitle, getMessage and getCloseButton are separate Strings, each of which can be null
          * on its own; isEnabled is a Boolean, so a dialog built from these must handle missing
          * text apart from the enabled flag.
          */
         public static interface DialogOnClose {
            boolean a();
            Integer b();
            boolean c();
            String d();
            void merge(DialogOnClose other);
            boolean f();
            boolean g();
            String getCloseButton();
            String getMessage();
            String getTitle();
            boolean h();
            boolean i();
            Boolean isEnabled();
            String j();
            boolean k();
            List l();
            boolean m();
         }
         public static interface TrackingConfig {
            Integer a();
            boolean b();
            Integer c();
            Integer d();
            boolean e();
            boolean f();
            void merge(TrackingConfig other);
         }
         public static interface ConsentManager {
            boolean a();
            boolean b();
            String c();
            boolean d();
            List e();
            void merge(ConsentManager other);
            String g();
            String h();
            boolean i();
            boolean j();
            boolean k();
            Boolean l();
            String m();
         }
         boolean A();
         String B();
         Integer getMtSnackbarPlacement();
         boolean D();
         boolean E();
         Boolean isMtSnackbarAdEnabled();
         boolean G();
         boolean H();
         Boolean I();
         boolean J();
         boolean K();
         boolean L();
         Boolean M();
         boolean N();
         Boolean O();
         boolean P();
         boolean Q();
         Boolean R();
         boolean S();
         boolean T();
         Boolean U();
         boolean V();
         boolean W();
         boolean X();
         boolean Y();
         boolean Z();
         ConsentManager a();
         boolean a0();
         boolean b();
         boolean b0();
         Boolean isTestNewRbPixels();
         Boolean c0();
         Boolean isTestForceRbPixels();
         Integer d0();
         AdNetConfig e();
         Integer e0();
         boolean f();
         AdEnabled f0();
         boolean g();
         Boolean g0();
         /**
          * getCategoryDisclaimerTypes, getForegroundNotReloadable and getKeepUntilUsedTypes are
          * raw Lists, so their elements come back as Object.
          */
         List getCategoryDisclaimerTypes();
         DialogOnClose getDialogOnClose();
         String getExpId();
         FolderFilter getFolderFilter();
         List getForegroundNotReloadable();
         List getKeepUntilUsedTypes();
         Multiformat getMultiformat();
         Integer getPreloadCacheDuration();
         SavedBannerQueue getSavedBannerQueue();
         String getScheme();
         /**
          * getStubConfigRetries is an Integer; a loop such as for (int i = 0; i <
          * getStubConfigRetries(); i++) unboxes on every test and throws NullPointerException when
          * no count is set.
          */
         Integer getStubConfigRetries();
         TrackingConfig getTrackingConfig();
         void merge(AdConfig other);
         boolean h0();
         boolean i();
         String i0();
         Boolean isEnabledInFilteredFolder();
         Boolean isMobileAdsInitializationEnabled();
         Boolean j();
         Boolean j0();
         boolean k();
         LeadForm k0();
         Boolean l();
         boolean l0();
         boolean m();
         boolean m0();
         boolean n();
         boolean n0();
         boolean o();
         Design o0();
         boolean p();
         boolean p0();
         Map q();
         Boolean q0();
         boolean r();
         boolean s();
         boolean t();
         boolean u();
         boolean v();
         Boolean w();
         boolean x();
         boolean y();
         MtCarousel z();
      }
      public static interface CreateNoteFromMail {
         List a();
         boolean b();
         Boolean isEnabledInMainAction();
         Boolean d();
         void merge(CreateNoteFromMail other);
         Boolean f();
         boolean g();
         boolean h();
         Boolean i();
         boolean j();
         Boolean k();
         boolean l();
         boolean m();
      }
      /**
       * getRetryCount and getRequestTimeout are Integers. Filter holds include and exclude lists
       * typed List<String>, and nothing in the type says which list wins when a category appears
       * in both.
       */
      public static interface Summarize {
         public static interface Filter {
            boolean a();
            List<String> getIncludeCategories();
            boolean c();
            void merge(Filter other);
            List<String> getExcludeCategories();
         }
         boolean a();
         boolean b();
         boolean c();
         Integer getRetryCount();
         Integer getRequestTimeout();
         boolean f();
         Boolean isStreamingEnabled();
         Filter getFilter();
         String getGroup();
         boolean h();
         boolean i();
         Boolean isEnabled();
         void merge(Summarize other);
      }
      /**
       * Push text comes in paired variants, getTitlePush with getTitlePushEn and
       * getDescriptionPush with getDescriptionPushEn, all Strings that can each be null
       * independently. The counts are Integers; scaling one in int arithmetic overflows past
       * 2,147,483,647, so 720 * 3,600,000 = 2,592,000,000 wraps negative unless one operand is
       * long.
       */
      public static interface Stories {
         boolean a();
         Boolean isShowWithoutStack();
         String getStoriesJson();
         boolean d();
         Integer getLifetimeHours();
         boolean f();
         boolean g();
         boolean h();
         boolean i();
         Boolean isEnabled();
         boolean j();
         boolean k();
         String getStoriesUrl();
         String getTitlePush();
         boolean n();
         Integer getSlideDurationSeconds();
         Integer getMaxStoriesPerDay();
         Boolean isLocalPushesEnabled();
         boolean r();
         boolean s();
         String getTitlePushEn();
         String getDescriptionPush();
         String getDescriptionPushEn();
         Integer getTurnOffPushesAfterDaysCount();
         boolean x();
         void merge(Stories other);
         boolean z();
      }
      public static interface Marusia {
         Boolean a();
         String b();
         boolean c();
         boolean d();
         Boolean e();
         boolean f();
         Boolean g();
         Boolean h();
         boolean i();
         boolean j();
         boolean k();
         boolean l();
         Boolean m();
         boolean n();
         Boolean o();
         Boolean p();
         Boolean q();
         Boolean r();
         Boolean s();
         boolean t();
         boolean u();
         boolean v();
         Boolean w();
         boolean x();
         String y();
         boolean z();
         String A();
         boolean B();
         boolean C();
         boolean D();
         Boolean E();
         Boolean F();
         void merge(Marusia other);
      }
      public static interface ContactsExport {
         boolean a();
         boolean b();
         boolean c();
         boolean d();
         Integer e();
         Boolean f();
         void merge(ContactsExport other);
         Boolean isEnabled();
         Boolean isForceExport();
      }
      /**
       * getDefaultDelay is an Integer, but getCustomFolders maps String to String, so treating a
       * per-key value like the default needs parsing: Integer.valueOf("300") gives 300, and
       * non-numeric text throws NumberFormatException.
       */
      public static interface MailsListPrefetcherDelay {
         Integer getDefaultDelay();
         boolean b();
         Map<String, String> getCustomFolders();
         void merge(MailsListPrefetcherDelay other);
         boolean e();
      }
      public static interface MailsListAttachesPreview {
         String a();
         boolean b();
         void merge(MailsListAttachesPreview other);
         boolean d();
         List e();
      }
      public static interface SuggestsFromClipboard {
         public static interface NewMailSuggests {
            boolean a();
            Integer b();
            boolean c();
            Integer d();
            void merge(NewMailSuggests other);
            boolean f();
            boolean g();
            Integer h();
            boolean i();
            Boolean j();
            Boolean k();
            List l();
            boolean m();
         }
         NewMailSuggests a();
         boolean b();
         void merge(SuggestsFromClipboard other);
      }
      /**
       * getRetryCount and getRetryWaitMs are Integers; their product overflows int once it passes
       * 2,147,483,647, so 100,000 times 30,000 = 3,000,000,000 wraps unless widened to long before
       * multiplying.
       */
      public static interface QrLogin {
         boolean a();
         String getInitQrUrl();
         boolean c();
         Integer getRetryCount();
         boolean e();
         boolean f();
         Integer getRetryWaitMs();
         String getQrScanUrlPath();
         boolean i();
         Boolean isEnabled();
         boolean j();
         void merge(QrLogin other);
         String getHelpUrl();
      }
      public static interface AccountsPopup {
         boolean a();
         void merge(AccountsPopup other);
         boolean c();
         Integer d();
         Boolean isEnabled();
      }
      /**
       * getAppsNameToActions returns typed AppsNameToActions entries, each with a List<String> of
       * actions and an Integer getHighlightedPosition. Using that Integer as an index unboxes it,
       * so null throws NullPointerException and a value outside 0 to size minus 1 makes List.get
       * throw IndexOutOfBoundsException.
       */
      public static interface NewActionsDrawer {
         public static interface AppsNameToActions {
            String getAppName();
            List<String> getActions();
            Integer getHighlightedPosition();
         }
         /**
          * getHapticFeedback is an Integer and getActionsWithHaptic a typed List<String>; contains
          * on that list is an exact, case-sensitive equals match.
          */
         public static interface HapticConfig {
            boolean a();
            Integer getHapticFeedback();
            List<String> getActionsWithHaptic();
            boolean d();
            void merge(HapticConfig other);
         }
         /**
          * Every styling attribute here, colors, typeface and font family, is a String, so turning
          * any of them into a number or style value is left to the reader.
          */
         public static interface EmailToMyselfStyle {
            String getIconColor();
         String getIconStyle();
            boolean b();
            boolean c();
            boolean d();
            boolean e();
            String getTitleDynamicStringKey();
            void merge(EmailToMyselfStyle other);
            boolean h();
            String getTitleTypeface();
            String getTitleFontFamily();
            String getTitleTextColor();
         }
         boolean a();
         boolean b();
         boolean c();
         Boolean isCreateNewTaskEnabled();
         boolean e();
         Boolean isCreateNewEventEnabled();
         Integer getContactsCount();
         boolean h();
         boolean i();
         Boolean isEnabled();
         boolean j();
         EmailToMyselfStyle getEmailToMyselfStyle();
         void merge(NewActionsDrawer other);
         boolean m();
         List<AppsNameToActions> getAppsNameToActions();
         HapticConfig getHapticConfig();
         String getActionsViewType();
      }
      /**
       * Declares isCreateNewTaskEnabled, isCreateNewEventEnabled and getContactsCount, as
       * NewActionsDrawer does, without sharing a type with it, so code using one cannot accept the
       * other.
       */
      public static interface NewEmailPopup {
         boolean a();
         boolean b();
         boolean c();
         Boolean isEmailToMyselfEnabled();
         boolean e();
         Boolean isCreateNewTaskEnabled();
         Integer getContactsCount();
         Boolean isCreateNewEventEnabled();
         void merge(NewEmailPopup other);
         Boolean isEnabled();
         boolean j();
      }
      public static interface EmailToMyselfSuggestions {
         boolean a();
         boolean b();
         boolean c();
         Boolean d();
         Boolean e();
         Boolean f();
         Boolean g();
         boolean h();
         void merge(EmailToMyselfSuggestions other);
      }
      /**
       * ThemesData holds Light and Dark halves whose image types, ImagesLight and ImagesDark,
       * declare identical members but stay separate types; neither half declares merge, only
       * UserThemes itself does.
       */
      public static interface UserThemes {
         public static interface ThemesData {
            public static interface Light {
               public static interface ImagesLight {
                  String a();
                  String b();
                  String c();
                  String d();
                  String getName();
               }
               List a();
            }
            public static interface Dark {
               public static interface ImagesDark {
                  String a();
                  String b();
                  String c();
                  String d();
                  String getName();
               }
               List a();
            }
            Light a();
            Dark b();
            String getName();
         }
         boolean a();
         void merge(UserThemes other);
         List c();
         boolean d();
         Boolean isEnabled();
      }
      public static interface LeelooDesign {
         Boolean a();
         boolean b();
         void merge(LeelooDesign other);
      }
      public static interface WelcomeLoginScreen {
         boolean a();
         boolean b();
         boolean c();
         Boolean d();
         void merge(WelcomeLoginScreen other);
         String f();
         Boolean isEnabled();
      }
      public static interface LoggingArchivation {
         boolean a();
         Integer b();
         boolean c();
         void merge(LoggingArchivation other);
         Boolean isEnabled();
      }
      /**
       * getAvailableFolderIds holds boxed Longs; comparing an id with == against another Long
       * compares references outside -128 to 127, so two boxed 5000L values may differ, and equals
       * or longValue must be used.
       */
      public static interface TotalClean {
         boolean a();
         void merge(TotalClean other);
         List<Long> getAvailableFolderIds();
      }
      /**
       * UpdateRule carries Integer getMin and getMax with no ordering rule in the type; with min
       * 10 and max 5, a check min <= v && v <= max matches nothing.
       */
      public static interface AppUpdate {
         public static interface UpdateRule {
            Integer a();
            String b();
            Integer c();
            String d();
            Integer getMax();
            Integer getMin();
            String getName();
         }
         boolean a();
         boolean b();
         List c();
         void merge(AppUpdate other);
         Boolean isEnabled();
      }
      public static interface SenderKarmaSettings {
         boolean a();
         Integer getPeriod();
         boolean c();
         void merge(SenderKarmaSettings other);
         Integer e();
      }
      public static interface ImportantLetterReminder {
         boolean a();
         boolean b();
         boolean c();
         boolean d();
         void merge(ImportantLetterReminder other);
         Integer f();
         Integer g();
         boolean h();
         Integer i();
         Boolean isEnabled();
         Integer j();
         Integer k();
         boolean l();
         Integer m();
         boolean n();
      }
      public static interface NotificationFilterPromo {
         boolean a();
         void merge(NotificationFilterPromo other);
         Integer c();
         Integer d();
         boolean e();
         boolean f();
         Boolean isEnabled();
      }
      public static interface QuickActionsTutorial {
         boolean a();
         boolean b();
         void merge(QuickActionsTutorial other);
         String d();
         boolean e();
         Integer getStartCounter();
         Boolean isEnabled();
      }
      public static interface BarActions {
         public static interface MessagesInThread {
            boolean a();
            List b();
            boolean c();
            boolean d();
            List e();
            List f();
            void merge(MessagesInThread other);
         }
         MessagesInThread a();
         boolean b();
         void merge(BarActions other);
      }
      public static interface Highlights {
         boolean a();
         String b();
         void merge(Highlights other);
         boolean d();
         boolean e();
         Boolean f();
         boolean g();
         String h();
         Boolean i();
         Boolean j();
         boolean k();
      }
      public static interface LocationPermissionDialog {
         Integer a();
         void merge(LocationPermissionDialog other);
         boolean c();
         boolean d();
         Boolean isRequestLocationEnabled();
         Integer f();
         boolean g();
      }
      /**
       * getEditModeTutorialType is a String, while the slide section's close and pulsar toggles
       * are Boolean; both nested sections declare their own merge.
       */
      public static interface EditModeTutorial {
         public static interface EditModeTutorialList {
            String a();
            boolean b();
            void merge(EditModeTutorialList other);
         }
         public static interface EditModeTutorialSlide {
            void merge(EditModeTutorialSlide other);
            boolean b();
            boolean c();
            boolean d();
            Boolean isAddCloseOnEditModeTutorialSlide();
            Boolean isAddPulsarOnEditModeTutorialSlide();
            Boolean isCloseOnClickEverywhereInEditModeTutorialSlide();
         }
         boolean a();
         Integer b();
         void merge(EditModeTutorial other);
         boolean d();
         boolean e();
         EditModeTutorialSlide f();
         boolean g();
         String getEditModeTutorialType();
         boolean h();
         boolean i();
         Boolean isEnabled();
         boolean j();
         boolean k();
         Integer l();
         EditModeTutorialList m();
         Integer n();
         Integer o();
      }
      /**
       * Has the same two-branch layout as MassOperationsMetaThread, but here every nested level
       * declares merge, whereas the metathread variant declares none.
       */
      public static interface MassOperationsSearch {
         public static interface SearchActions {
            public static interface SearchNoUnreadMail {
               String a();
               boolean b();
               boolean c();
               List d();
               void merge(SearchNoUnreadMail other);
            }
            public static interface SearchHasUnreadMail {
               String a();
               boolean b();
               boolean c();
               void merge(SearchHasUnreadMail other);
               List e();
            }
            SearchHasUnreadMail a();
            boolean b();
            void merge(SearchActions other);
            boolean d();
            SearchNoUnreadMail e();
         }
         boolean a();
         void merge(MassOperationsSearch other);
         SearchActions c();
         boolean d();
         Boolean isEnabled();
      }
      public static interface MassOperationsAnyFolder {
         /**
          * Here a() returns the no-unread branch and e() the has-unread branch, the reverse of
          * SearchActions, so code copied between the two must swap these calls.
          */
         public static interface AnyFolderActions {
            public static interface AnyFolderNoUnreadMail {
               String a();
               boolean b();
               void merge(AnyFolderNoUnreadMail other);
               List d();
               boolean e();
            }
            public static interface AnyFolderHasUnreadMail {
               String a();
               boolean b();
               boolean c();
               void merge(AnyFolderHasUnreadMail other);
               List e();
            }
            AnyFolderNoUnreadMail a();
            boolean b();
            void merge(AnyFolderActions other);
            boolean d();
            AnyFolderHasUnreadMail e();
         }
         boolean a();
         boolean b();
         AnyFolderActions c();
         void merge(MassOperationsAnyFolder other);
         Boolean isEnabled();
      }
      public static interface ToMyselfMetaThreadConfig {
         boolean a();
         Boolean b();
         boolean c();
         Integer d();
         void merge(ToMyselfMetaThreadConfig other);
         Integer f();
         boolean g();
      }
      /**
       * getStatus returns four String policies, each with a primitive Set companion, as on the
       * root; getFolders is raw, and MetaThreadsPromoConfig carries Integer start counter and
       * version values.
       */
      public static interface MetaThreadConfig {
         /**
          * Each String here pairs with a boolean getter whose name adds Set; the companions are
          * primitive, so they answer even when the String is null, which lets a reader check the
          * companion before calling equals on the value.
          */
         public static interface Status {
            String getDefaultPolicy();
            boolean getDefaultPolicySet();
            String getForceDisabled();
            boolean getForceDisabledSet();
            String getForceEnabled();
            boolean getForceEnabledSet();
            String getUseUiFlag();
            boolean getUseUiFlagSet();
            void merge(Status other);
         }
         public static interface MetaThreadsPromoConfig {
            boolean a();
            boolean b();
            boolean c();
            void merge(MetaThreadsPromoConfig other);
            Integer getStartCounter();
            Integer getVersion();
            Boolean isEnabled();
         }
         Boolean a();
         Boolean b();
         boolean c();
         Boolean d();
         boolean e();
         Boolean f();
         void merge(MetaThreadConfig other);
         List getFolders();
         Status getStatus();
         boolean h();
         MetaThreadsPromoConfig i();
         boolean j();
         boolean k();
         boolean l();
         boolean m();
         boolean n();
         Boolean isNewSettingsEnabled();
      }
      /**
       * getBackground and getIcon return Integer, not int, so passing either where an int is
       * expected throws NullPointerException when it is absent.
       */
      public static interface Fab {
         void merge(Fab other);
         Boolean b();
         boolean c();
         boolean d();
         boolean e();
         Integer getBackground();
         Integer getIcon();
      }
      public static interface OAuthButtonConfig {
         void merge(OAuthButtonConfig other);
         boolean b();
         Boolean c();
         boolean d();
         Boolean isShowEmail();
      }
      public static interface AmpConfig {
         boolean a();
         Integer b();
         boolean c();
         String d();
         Boolean e();
         boolean f();
         String g();
         String getProxyHost();
         boolean h();
         boolean i();
         Boolean isEnabled();
         boolean j();
         boolean k();
         void merge(AmpConfig other);
         String m();
      }
      public static interface GptBirthdayPromo {
         boolean a();
         boolean b();
         String c();
         void merge(GptBirthdayPromo other);
         Integer e();
         boolean f();
         Boolean isEnabled();
      }
      public static interface GptProject {
         boolean a();
         boolean b();
         String c();
         void merge(GptProject other);
         Boolean isEnabled();
      }
      /**
       * getAgreementDate is a String, so comparing two dates needs parsing first; plain string
       * order matches date order only for fixed-width formats written most significant part first.
       */
      public static interface LicenseAgreement {
         Boolean a();
         boolean b();
         boolean c();
         boolean d();
         boolean e();
         boolean f();
         String g();
         String getAgreementDate();
         String getPrivacyPolicyUrl();
         String getTermsOfUseUrl();
         String h();
         Boolean i();
         void merge(LicenseAgreement other);
         boolean k();
         Boolean l();
         boolean m();
         boolean n();
         String o();
         boolean p();
      }
      public static interface MlKit {
         public static interface MessageDateLinkWrap {
            boolean a();
            boolean b();
            Integer c();
            boolean d();
            void merge(MessageDateLinkWrap other);
            Integer f();
            boolean g();
            Boolean h();
            Integer i();
            Boolean isEnabled();
            boolean j();
            boolean k();
            String l();
         }
         boolean a();
         void merge(MlKit other);
         boolean c();
         boolean d();
         String e();
         MessageDateLinkWrap f();
         boolean g();
         String h();
         Boolean isEnabled();
      }
      public static interface Wallet {
         public static interface AppStrings {
            Map a();
            List b();
         }
         String a();
         boolean b();
         boolean c();
         boolean d();
         void merge(Wallet other);
         List f();
         boolean g();
         boolean h();
         Integer i();
         List j();
         Boolean k();
         List l();
         boolean m();
         boolean n();
         List o();
      }
      /**
       * App entries come through a raw list. Each app nests TabImageLink and AppChooserImageLink,
       * which declare identical members, plus LocalPush and Tooltip, whose localized text types
       * repeat one shape; only WebApps itself declares merge.
       */
      public static interface WebApps {
         public static interface Apps {
            public static interface TabImageLink {
               String a();
               String getImageUrl();
            }
            public static interface AppChooserImageLink {
               String a();
               String getImageUrl();
            }
            public static interface LocalPush {
               public static interface TitleLocalized {
                  String a();
                  String getText();
               }
               public static interface TextLocalized {
                  String a();
                  String getText();
               }
               List a();
               Integer b();
               Integer c();
               List d();
               String getText();
               String getTitle();
               Boolean isEnabled();
            }
            public static interface Tooltip {
               public static interface TooltipTextLocalized {
                  String a();
                  String getText();
               }
               List a();
               String getText();
               Boolean isEnabled();
            }
            public static interface NameLocalized {
               String a();
               String getText();
            }
            String a();
            TabImageLink b();
            AppChooserImageLink c();
            List d();
            Boolean e();
            Tooltip f();
            List g();
            String getAppId();
            String getName();
            LocalPush h();
            String i();
            Boolean isEnabled();
         }
         boolean a();
         List b();
         void merge(WebApps other);
         boolean d();
         Boolean isEnabled();
      }
      /**
       * getNotificationTimeout is a Long and ChallengeConfig.getDeadlineDatetime a String;
       * ChallengeConfig has its own merge and an Integer getPeriod.
       */
      public static interface Gamification {
         public static interface ChallengeConfig {
            boolean a();
            Integer getPeriod();
            boolean c();
            String getDeadlineDatetime();
            boolean e();
            void merge(ChallengeConfig other);
            Boolean isEnabled();
         }
         String a();
         void merge(Gamification other);
         boolean c();
         boolean d();
         List e();
         List f();
         boolean g();
         boolean h();
         Long getNotificationTimeout();
         boolean j();
         boolean k();
         Boolean l();
         List m();
         ChallengeConfig getChallengeConfig();
         boolean o();
      }
      /**
       * Three branches, PlateOnEmails, FromMenuPlus and ClipboardActions, each with a merge.
       * ClipboardActions holds CreateNote, CreateLetter and CreateEvent, each exposing getActionId
       * as a String, so any lookup by id compares Strings with equals.
       */
      public static interface ClipboardPlates {
         public static interface ClipboardActions {
            public static interface CreateNote {
               boolean a();
               Long b();
               void merge(CreateNote other);
               boolean d();
               String getActionId();
            }
            public static interface CreateLetter {
               boolean a();
               boolean b();
               String c();
               void merge(CreateLetter other);
               List e();
               boolean f();
               String getActionId();
            }
            public static interface CreateEvent {
               public static interface TimeRegexToFormat {
                  String a();
                  String b();
               }
               public static interface DateRegexToFormat {
                  String a();
                  String b();
               }
               boolean a();
               Integer b();
               boolean c();
               boolean d();
               Integer e();
               List f();
               boolean g();
               String getActionId();
               List h();
               boolean i();
               boolean j();
               void merge(CreateEvent other);
               List l();
            }
            boolean a();
            boolean b();
            CreateNote c();
            void merge(ClipboardActions other);
            boolean e();
            CreateEvent f();
            CreateLetter g();
         }
         public static interface FromMenuPlus {
            public static interface OnboardingAnimation {
               boolean a();
               List b();
               boolean c();
               boolean d();
               boolean e();
               void merge(OnboardingAnimation other);
               Integer g();
               Integer h();
               boolean i();
               Boolean isEnabled();
               Integer j();
            }
            boolean a();
            List b();
            OnboardingAnimation c();
            void merge(FromMenuPlus other);
            boolean e();
            boolean f();
            Boolean isEnabled();
         }
         public static interface PlateOnEmails {
            boolean a();
            void merge(PlateOnEmails other);
            Boolean c();
            Integer d();
            boolean e();
            boolean f();
            List g();
            boolean h();
            Boolean isEnabled();
         }
         PlateOnEmails a();
         boolean b();
         boolean c();
         boolean d();
         boolean e();
         boolean f();
         Boolean g();
         FromMenuPlus h();
         Integer i();
         ClipboardActions j();
         void merge(ClipboardPlates other);
      }
      /**
       * Most nested sections here declare merge: NotesBundleUpdate with its deeplink child,
       * NotesBottomBarConfig down to its action, OfflineMode, NotesFullScreenWebViewConfig,
       * NotesRestoreUrl and APIConfig. The Calendar section repeats several of these shapes under
       * Calendar-prefixed names without sharing any type.
       */
      public static interface Notes {
         /**
          * getDelay is a Long; assigning it to a long unboxes it and throws NullPointerException
          * when it is absent.
          */
         public static interface NotesBundleUpdate {
            public static interface NotesInstallTestBundleByDeeplink {
               boolean a();
               Boolean b();
               boolean c();
               void merge(NotesInstallTestBundleByDeeplink other);
               List e();
               boolean f();
               Boolean isEnabled();
            }
            boolean a();
            boolean b();
            boolean c();
            boolean d();
            boolean e();
            String f();
            String g();
            Long getDelay();
            Boolean h();
            Map i();
            Boolean isEnabled();
            NotesInstallTestBundleByDeeplink j();
            void merge(NotesBundleUpdate other);
            boolean l();
            boolean m();
         }
         public static interface NotesBottomBarConfig {
            public static interface NotesCenterButton {
               public static interface NotesAction {
                  void merge(NotesAction other);
                  boolean b();
                  String getType();
               }
               NotesAction a();
               boolean b();
               void merge(NotesCenterButton other);
            }
            void merge(NotesBottomBarConfig other);
            NotesCenterButton b();
            boolean c();
         }
         public static interface OfflineMode {
            List a();
            void merge(OfflineMode other);
            boolean c();
         }
         public static interface NotesFullScreenWebViewConfig {
            Boolean a();
            boolean b();
            Boolean c();
            void merge(NotesFullScreenWebViewConfig other);
            boolean e();
         }
         public static interface NotesRestoreUrl {
            boolean a();
            Boolean b();
            boolean c();
            Boolean d();
            void merge(NotesRestoreUrl other);
         }
         public static interface APIConfig {
            boolean a();
            Boolean b();
            boolean c();
            void merge(APIConfig other);
            Boolean e();
            boolean f();
            Boolean g();
         }
         String a();
         boolean b();
         OfflineMode c();
         boolean d();
         boolean e();
         NotesFullScreenWebViewConfig f();
         boolean g();
         List h();
         boolean i();
         boolean j();
         NotesBottomBarConfig k();
         String l();
         String m();
         boolean n();
         boolean o();
         APIConfig p();
         boolean q();
         boolean r();
         boolean s();
         void merge(Notes other);
         boolean u();
         boolean v();
         String w();
         NotesRestoreUrl x();
         List y();
         NotesBundleUpdate z();
         String A();
         boolean B();
         List C();
      }
      /**
       * ReminderWithCallNotification, MlNotification and ReminderNotification declare identical
       * members, three booleans, an Integer, two Booleans and a merge, under distinct types, so
       * each merge takes only its own kind.
       */
      public static interface CalendarNotificationConfig {
         public static interface ReminderWithCallNotification {
            boolean a();
            Integer b();
            Boolean c();
            boolean d();
            boolean e();
            void merge(ReminderWithCallNotification other);
            Boolean isEnabled();
         }
         public static interface MlNotification {
            boolean a();
            Integer b();
            Boolean c();
            boolean d();
            boolean e();
            void merge(MlNotification other);
            Boolean isEnabled();
         }
         public static interface ReminderNotification {
            boolean a();
            Integer b();
            Boolean c();
            boolean d();
            boolean e();
            void merge(ReminderNotification other);
            Boolean isEnabled();
         }
         public static interface CalendarNotifyActions {
            public static interface OpenMessage {
               boolean a();
               void merge(OpenMessage other);
               Boolean isEnabled();
            }
            OpenMessage a();
            void merge(CalendarNotifyActions other);
            boolean c();
         }
         CalendarNotifyActions a();
         MlNotification b();
         boolean c();
         ReminderNotification d();
         ReminderWithCallNotification e();
         boolean f();
         boolean g();
         void merge(CalendarNotificationConfig other);
         boolean i();
      }
      /**
       * CurrentDay and Agenda carry largely parallel members, and each nests a birthdays section
       * with an open-congratulation child; AddressBook.LocalContactsBirthdays repeats that
       * pattern, all as separate types.
       */
      public static interface CalendarWidgetConfig {
         public static interface CurrentDay {
            public static interface CurrentDaySystemContactsBirthdays {
               public static interface CurrentDayOpenCongratulationScreen {
                  boolean a();
                  void merge(CurrentDayOpenCongratulationScreen other);
                  Boolean isEnabled();
               }
               boolean a();
               boolean b();
               Integer c();
               void merge(CurrentDaySystemContactsBirthdays other);
               CurrentDayOpenCongratulationScreen e();
               boolean f();
               Boolean isEnabled();
            }
            boolean a();
            void merge(CurrentDay other);
            boolean c();
            Integer d();
            Integer e();
            Integer f();
            boolean g();
            boolean h();
            Integer i();
            Boolean isEnabled();
            Integer j();
            boolean k();
            Boolean l();
            boolean m();
            Integer n();
            Boolean o();
            boolean p();
            boolean q();
            boolean r();
            boolean s();
            Integer t();
            CurrentDaySystemContactsBirthdays u();
            boolean v();
         }
         public static interface Agenda {
            /**
             * getType is an Integer here, whereas the other getType accessors in this tree return
             * String.
             */
            public static interface PromoConfig {
               boolean a();
               boolean b();
               void merge(PromoConfig other);
               Integer getType();
               Boolean isEnabled();
            }
            public static interface AgendaSystemContactsBirthdays {
               public static interface AgendaOpenCongratulationScreen {
                  boolean a();
                  void merge(AgendaOpenCongratulationScreen other);
                  Boolean isEnabled();
               }
               boolean a();
               boolean b();
               Integer c();
               void merge(AgendaSystemContactsBirthdays other);
               boolean e();
               AgendaOpenCongratulationScreen f();
               Boolean isEnabled();
            }
            boolean a();
            boolean c();
            Integer d();
            Integer e();
            Integer f();
            boolean g();
            boolean h();
            Integer i();
            Boolean isEnabled();
            Integer j();
            boolean k();
            Boolean l();
            boolean m();
            Integer n();
            Boolean o();
            boolean p();
            boolean q();
            boolean r();
            boolean s();
            Integer t();
            boolean u();
            Integer v();
            boolean w();
            PromoConfig x();
            void merge(Agenda other);
            boolean z();
            AgendaSystemContactsBirthdays A();
         }
         CurrentDay a();
         void merge(CalendarWidgetConfig other);
         boolean c();
         boolean d();
         Agenda e();
      }
      public static interface CalendarPlatesConfig {
         public static interface IcsInMailView {
            boolean a();
            Boolean b();
            boolean c();
            Boolean d();
            boolean e();
            void merge(IcsInMailView other);
            boolean g();
            Boolean h();
            Boolean isEnabled();
         }
         public static interface MlInMailView {
            boolean a();
            Boolean b();
            boolean c();
            List d();
            boolean e();
            boolean f();
            Boolean g();
            void merge(MlInMailView other);
            Boolean isEnabled();
         }
         MlInMailView getMlInMailView();
         boolean b();
         boolean c();
         IcsInMailView d();
         void merge(CalendarPlatesConfig other);
      }
      /**
       * All seven nested sections declare merge; CalendarBundleUpdate mirrors NotesBundleUpdate,
       * and CalendarBottomBarConfig mirrors NotesBottomBarConfig, without sharing types with them.
       */
      public static interface Calendar {
         public static interface UnreadIndicator {
            boolean a();
            Integer b();
            boolean c();
            void merge(UnreadIndicator other);
            Boolean isEnabled();
         }
         public static interface ShortCreateEvent {
            boolean a();
            void merge(ShortCreateEvent other);
            Integer c();
            boolean d();
            Boolean isEnabled();
         }
         public static interface CalendarRestoreUrl {
            boolean a();
            Boolean b();
            boolean c();
            Boolean d();
            void merge(CalendarRestoreUrl other);
         }
         public static interface CalendarFullScreenWebViewConfig {
            Boolean a();
            boolean b();
            boolean c();
            void merge(CalendarFullScreenWebViewConfig other);
            Boolean e();
         }
         public static interface CalendarBottomBarConfig {
            public static interface CalendarCenterButton {
               public static interface CalendarAction {
                  boolean b();
                  void merge(CalendarAction other);
                  String getType();
               }
               void merge(CalendarCenterButton other);
               boolean b();
               CalendarAction c();
            }
            void merge(CalendarBottomBarConfig other);
            CalendarCenterButton b();
            boolean c();
         }
         public static interface CalendarBundleUpdate {
            public static interface CalendarInstallTestBundleByDeeplink {
               boolean a();
               Boolean b();
               boolean c();
               boolean d();
               List e();
               void merge(CalendarInstallTestBundleByDeeplink other);
               Boolean isEnabled();
            }
            boolean a();
            boolean b();
            boolean c();
            boolean d();
            boolean e();
            String f();
            String g();
            Long getDelay();
            Boolean h();
            boolean i();
            Boolean isEnabled();
            boolean j();
            Map k();
            CalendarInstallTestBundleByDeeplink l();
            void merge(CalendarBundleUpdate other);
         }
         public static interface PrefetchNetworkContent {
            boolean a();
            void merge(PrefetchNetworkContent other);
            boolean c();
            Integer d();
            Boolean isEnabled();
         }
         List A();
         boolean B();
         boolean C();
         String a();
         boolean b();
         boolean c();
         List d();
         CalendarBundleUpdate e();
         boolean f();
         boolean g();
         boolean h();
         String i();
         Boolean j();
         boolean k();
         boolean l();
         ShortCreateEvent m();
         void merge(Calendar other);
         boolean o();
         boolean p();
         PrefetchNetworkContent q();
         CalendarRestoreUrl r();
         boolean s();
         CalendarFullScreenWebViewConfig t();
         boolean u();
         Boolean v();
         Boolean w();
         boolean x();
         UnreadIndicator y();
         CalendarBottomBarConfig z();
      }
      public static interface CalendarTodo {
         public static interface CalendarOfflineMode {
            void merge(CalendarOfflineMode other);
            boolean b();
            List c();
            boolean d();
            List e();
         }
         Boolean a();
         List b();
         String c();
         List d();
         String e();
         Boolean f();
         boolean g();
         String h();
         boolean i();
         boolean j();
         boolean k();
         String l();
         Boolean m();
         Boolean n();
         boolean o();
         boolean p();
         boolean q();
         Long r();
         String s();
         List t();
         boolean u();
         boolean v();
         boolean w();
         Boolean x();
         String y();
         boolean z();
         boolean A();
         boolean B();
         boolean C();
         void merge(CalendarTodo other);
         Boolean E();
         List F();
         boolean G();
         boolean H();
         boolean I();
         String J();
         boolean K();
         CalendarOfflineMode L();
         boolean M();
      }
      public static interface AddressBook {
         public static interface LocalContactsBirthdays {
            public static interface AddressbookOpenCongratulationScreen {
               boolean a();
               void merge(AddressbookOpenCongratulationScreen other);
               Boolean isEnabled();
            }
            boolean a();
            void merge(LocalContactsBirthdays other);
            boolean c();
            AddressbookOpenCongratulationScreen d();
            Boolean isEnabled();
         }
         LocalContactsBirthdays a();
         void merge(AddressBook other);
         boolean c();
      }
      public static interface FastReply {
         boolean a();
         String b();
         boolean c();
         Boolean d();
         void merge(FastReply other);
         Integer f();
         boolean g();
         boolean h();
         Boolean i();
         Boolean j();
         boolean k();
      }
      public static interface ShrinkConfig {
         boolean a();
         Integer b();
         Integer c();
         Integer d();
         Integer e();
         boolean f();
         boolean g();
         boolean h();
         Integer i();
         Boolean isEnabled();
         boolean j();
         boolean k();
         boolean l();
         Boolean isDbInsertOrIgnoreEnabled();
         boolean n();
         void merge(ShrinkConfig other);
         Integer p();
         boolean q();
         Integer r();
      }
      /**
       * getFilters returns an Integer, not a collection, so it unboxes like the other Integer
       * accessors and throws NullPointerException when absent.
       */
      public static interface AppSyncConfig {
         Integer A();
         boolean B();
         boolean C();
         Integer D();
         boolean E();
         boolean F();
         boolean G();
         boolean H();
         boolean I();
         boolean J();
         Integer K();
         Integer L();
         Integer M();
         Integer N();
         boolean O();
         boolean P();
         Integer Q();
         Integer R();
         Integer S();
         boolean T();
         void merge(AppSyncConfig other);
         Integer getFilters();
         Integer x();
      }
      /**
       * getDelay is an Integer and getDefaultTab a String, so choosing a tab means comparing text
       * with equals; the remaining list is raw.
       */
      public static interface ScheduleSendConfig {
         void merge(ScheduleSendConfig other);
         boolean b();
         boolean c();
         boolean d();
         Boolean e();
         boolean f();
         List g();
         String getDefaultTab();
         Integer getDelay();
      }
      /**
       * getTransactionCategoriesOrder is raw; indexOf on it compares by equals, so a String lookup
       * works without a cast, but reading an element back yields Object.
       */
      public static interface ChangeCategoryConfig {
         List a();
         boolean b();
         void merge(ChangeCategoryConfig other);
         boolean d();
         List e();
         boolean f();
         boolean g();
         List getTransactionCategoriesOrder();
         Boolean isAllowFilterCreation();
      }
      public static interface SecurityCheckup {
         boolean a();
         boolean b();
         void merge(SecurityCheckup other);
         Integer d();
         boolean e();
         Integer f();
         Boolean g();
         String getImage();
         Integer h();
         boolean i();
         boolean j();
      }
      public static interface MultiaccPromo {
         boolean a();
         Integer b();
         boolean c();
         Integer d();
         boolean e();
         void merge(MultiaccPromo other);
         Boolean g();
         Boolean h();
         boolean i();
         Boolean isEnabled();
         boolean j();
      }
      public static interface NpcPromo {
         public static interface NpcTypeGroups {
            List a();
            Integer b();
            String getName();
         }
         boolean a();
         List b();
         boolean c();
         void merge(NpcPromo other);
         Boolean isEnabled();
      }
      public static interface VkBindInSettings {
         boolean a();
         boolean b();
         Long c();
         void merge(VkBindInSettings other);
         Boolean isEnabled();
      }
      public static interface VkidBindEmailPromo {
         public static interface NewPromo {
            boolean a();
            boolean b();
            Boolean c();
            void merge(NewPromo other);
            boolean e();
            Boolean f();
            Boolean isEnabled();
         }
         boolean a();
         boolean b();
         Long c();
         boolean d();
         void merge(VkidBindEmailPromo other);
         NewPromo f();
         boolean g();
         Long h();
         Boolean isEnabled();
      }
      public static interface XmailPromoConfig {
         boolean a();
         String b();
         boolean c();
         boolean d();
         boolean e();
         Integer getShowCount();
         Boolean isIgnorePromoSheetTimeout();
         boolean h();
         Boolean i();
         Boolean isEnabled();
         boolean j();
         Boolean k();
         boolean l();
         Integer m();
         void merge(XmailPromoConfig other);
         boolean o();
         Boolean p();
      }
      public static interface SyncMessagesConnectionCheck {
         void merge(SyncMessagesConnectionCheck other);
         Boolean b();
         boolean c();
         Integer d();
         boolean e();
      }
      /**
       * getRefreshWebviewAfterScanner returns a String rather than a Boolean, so it cannot be used
       * directly as a condition. Config exposes two accessors of this type,
       * getPaymentCenterSettings and getPaymentCenter, and the type alone does not tie their
       * results together.
       */
      public static interface PaymentCenterSettings {
         Boolean isQrScannerEnabled();
         String getRefreshWebviewAfterScanner();
         Boolean isEnabledInAccountMenu();
         boolean b();
         boolean c();
         boolean d();
         void merge(PaymentCenterSettings other);
         Integer f();
         boolean g();
         String getUrl();
         boolean h();
         Boolean i();
         String j();
         boolean k();
         Integer l();
         boolean m();
         Boolean n();
      }
      public static interface FoldersDrawerConfig {
         void merge(FoldersDrawerConfig other);
         boolean b();
         boolean c();
         String d();
         String e();
      }
      /**
       * getDrawable is a typed List<Drawable> while getStrings is raw; Drawable.getSize is a
       * String, and its values sit in a raw list of key and value pairs.
       */
      public static interface Resources {
         public static interface Strings {
            List a();
            Map b();
            String getHeight();
            String getOrientation();
            String getWidth();
         }
         public static interface Drawable {
            public static interface DrawableValue {
               String getKey();
               String getValue();
            }
            List a();
            String getSize();
         }
         boolean a();
         Boolean b();
         boolean c();
         boolean d();
         void merge(Resources other);
         List<Drawable> getDrawable();
         List getStrings();
      }
      /**
       * getScaleFactor is a String; a numeric factor needs Float.parseFloat or similar, which
       * throws NumberFormatException for non-numeric text such as "abc".
       */
      public static interface MailViewInlineImagesResizeConfig {
         boolean a();
         boolean b();
         Boolean c();
         void merge(MailViewInlineImagesResizeConfig other);
         String getScaleFactor();
      }
      /**
       * Holds PromoPlate and two parallel rule families, the RulesBase family nested in PromoPlate
       * and the top-level CommonRules family, each with its own Visitor. The families have
       * matching shapes but no shared type, so a visitor for one cannot walk the other.
       */
      public static interface Promo {
         /**
          * Three buttons, PrimaryPlateButton, SecondaryPlateButton and CloseButton, each with a
          * payload that holds an intent type and a link type; those intent and link types repeat
          * the same members three times under different names.
          */
         public static interface PromoPlate {
            public static interface PrimaryPlateButton {
               public static interface PrimaryPayload {
                  /**
                   * getUri, getAction, getMimeType and getPackageName are Strings and the extra
                   * list is raw; building anything from them is left to the caller, who must
                   * handle each one being null.
                   */
                  public static interface PrimaryPlateButtonIntent {
                     String a();
                     String b();
                     List c();
                     String getAction();
                     String getMimeType();
                     String getPackageName();
                     String getUri();
                  }
                  public static interface PrimaryPlateButtonLink {
                     Boolean a();
                     String getUrl();
                  }
                  PrimaryPlateButtonIntent a();
                  PrimaryPlateButtonLink b();
                  String getAction();
               }
               String a();
               PrimaryPayload b();
               String getTitle();
            }
            public static interface SecondaryPlateButton {
               public static interface SecondaryPayload {
                  public static interface SecondaryPlateButtonIntent {
                     String a();
                     String b();
                     List c();
                     String getAction();
                     String getMimeType();
                     String getPackageName();
                     String getUri();
                  }
                  public static interface SecondaryPlateButtonLink {
                     Boolean a();
                     String getUrl();
                  }
                  /**
                   * In SecondaryPayload the link comes from a() and the intent from b(), the
                   * opposite of PrimaryPayload, so code copied between the two must swap these
                   * calls.
                   */
                  SecondaryPlateButtonLink a();
                  SecondaryPlateButtonIntent b();
                  String getAction();
               }
               String a();
               SecondaryPayload b();
               String getTitle();
            }
            public static interface CloseButton {
               public static interface ClosePayload {
                  public static interface ClosePlateButtonIntent {
                     String a();
                     String b();
                     List c();
                     String getAction();
                     String getMimeType();
                     String getPackageName();
                     String getUri();
                  }
                  public static interface ClosePlateButtonLink {
                     Boolean a();
                     String getUrl();
                  }
                  /**
                   * Same order as SecondaryPayload, link first and intent second, and again the
                   * reverse of PrimaryPayload.
                   */
                  ClosePlateButtonLink a();
                  ClosePlateButtonIntent b();
                  String getAction();
               }
               /**
                * Unlike the other two buttons, CloseButton has no title accessor; it exposes only
                * its payload.
                */
               ClosePayload a();
            }
            /**
             * Declares no members, so it imposes no contract on whatever implements it.
             */
            public static interface Statistics {
            }
            /**
             * getEnd is an Integer here but a String in RulesCalendarRange, so code reading an end
             * value has to know which subtype it holds; the visitor's onDaySequence or
             * onCalendarRange handler is where that type is known statically.
             */
            public static interface RulesDaySequence extends RulesBase {
               Integer c();
               Integer getEnd();
               List g();
            }
            public static interface RulesCalendarRange extends RulesBase {
               String e();
               String getEnd();
            }
            public static interface RulesCondition extends RulesBase {
               public static interface RulesConditions {
                  String a();
                  String b();
                  String getValue();
               }
               List i();
            }
            public static interface RulesHelper extends RulesBase {
               Integer d();
               Integer f();
               Integer getIndex();
            }
            /**
             * getMin and getMax are independent Integers; nothing in the type requires min <= max
             * or either to be present, so a counter check must guard both nulls.
             */
            public static interface RulesCounter extends RulesBase {
               String a();
               String b();
               Integer getMax();
               Integer getMin();
            }
            public static interface RulesExpression extends RulesBase {
               String getValue();
            }
            /**
             * Root of the plate rule family. Its accept method takes a Visitor<T> and returns T,
             * so each subtype's implementation is meant to call the one Visitor handler matching
             * its own type; callers then branch on the rule kind without instanceof checks or
             * casts.
             */
            public static interface RulesBase {
               /**
                * One handler per RulesBase subtype, six in all. Adding a subtype means adding a
                * handler here, after which every Visitor implementation fails to compile until it
                * supplies one, which keeps the cases complete. Example: if a RulesCounter
                * dispatches to onCounter, a Visitor<Boolean> returning true there makes the accept
                * call yield true for it.
                */
               public static interface Visitor<T> {
                  T onCalendarRange(RulesCalendarRange rule);
                  T onCondition(RulesCondition rule);
                  T onCounter(RulesCounter rule);
                  T onDaySequence(RulesDaySequence rule);
                  T onExpression(RulesExpression rule);
                  T onHelper(RulesHelper rule);
               }
               <T> T h(Visitor<T> visitor);
            }
            String a();
            String b();
            String c();
            String d();
            PrimaryPlateButton e();
            String f();
            SecondaryPlateButton g();
            CloseButton getCloseButton();
            String getHeader();
            String getId();
            String getImage();
            String getText();
            String getType();
            String h();
            List i();
         }
         public static interface CommonRulesCondition extends CommonRulesBase {
            public static interface CommonRulesConditions {
               String a();
               String b();
               String getValue();
            }
            List h();
         }
         public static interface CommonRulesHelper extends CommonRulesBase {
            Integer d();
            Integer f();
            Integer getIndex();
         }
         public static interface CommonRulesCalendarRange extends CommonRulesBase {
            String e();
            String getEnd();
         }
         public static interface CommonRulesCounter extends CommonRulesBase {
            String a();
            String b();
            Integer getMax();
            Integer getMin();
         }
         public static interface CommonRulesExpression extends CommonRulesBase {
            String getValue();
         }
         /**
          * Its list accessor is i() where RulesDaySequence uses g(), just as
          * CommonRulesCondition's list is h() where RulesCondition's is i(); the letters do not
          * line up between the two families.
          */
         public static interface CommonRulesDaySequence extends CommonRulesBase {
            Integer c();
            Integer getEnd();
            List i();
         }
         /**
          * Same visitor scheme as RulesBase, but the accept method is declared as g rather than h,
          * and the handlers take the Common subtypes, so the two families' visitors are not
          * interchangeable.
          */
         public static interface CommonRulesBase {
            public static interface Visitor<T> {
               T onCalendarRange(CommonRulesCalendarRange rule);
               T onCondition(CommonRulesCondition rule);
               T onCounter(CommonRulesCounter rule);
               T onDaySequence(CommonRulesDaySequence rule);
               T onExpression(CommonRulesExpression rule);
               T onHelper(CommonRulesHelper rule);
            }
            <T> T g(Visitor<T> visitor);
         }
         boolean a();
         void merge(Promo other);
         boolean c();
         List d();
         List e();
      }
      /**
       * Each OmicronPromo bundles a close-button definition, a condition set and a PlateRule whose
       * getDeadline is a String and getPriority an Integer. Sorting plates by priority with
       * unboxing throws NullPointerException on a missing value, so a null-aware comparator such
       * as Comparator.nullsLast is needed.
       */
      public static interface OmicronPromoPlates {
         public static interface OmicronPromo {
            public static interface CloseButtonDefinition {
               String a();
               String b();
               Boolean isEnabled();
            }
            public static interface PlateRule {
               String a();
               Integer b();
               Integer c();
               String getDeadline();
               Integer getPriority();
            }
            public static interface PlateConditions {
               public static interface PromoPlateCondition {
                  String a();
                  String b();
                  String getValue();
               }
               List a();
               String b();
            }
            CloseButtonDefinition a();
            PlateConditions b();
            PlateRule c();
            String d();
            String getId();
            String getType();
         }
         boolean a();
         void merge(OmicronPromoPlates other);
         List c();
      }
      /**
       * ShareExcludeConditions holds a raw list of Flags, each a String name with a Boolean
       * isValue; Boolean.TRUE.equals(flag.isValue()) treats a missing value as false without
       * unboxing a null.
       */
      public static interface ShareMail {
         public static interface PromoPopup {
            boolean a();
            boolean b();
            Integer c();
            Integer d();
            boolean e();
            void merge(PromoPopup other);
            Boolean isEnabled();
         }
         public static interface ShareExcludeConditions {
            public static interface Flags {
               String getName();
               Boolean isValue();
            }
            List getFlags();
         }
         boolean a();
         List b();
         void merge(ShareMail other);
         Boolean d();
         List e();
         boolean f();
         boolean g();
         boolean h();
         Boolean i();
         Boolean isEnabled();
         PromoPopup j();
         List k();
         boolean l();
         boolean m();
         boolean n();
      }
      public static interface RegFlow {
         boolean a();
         void merge(RegFlow other);
         Boolean c();
         boolean d();
         String e();
      }
      /**
       * getTwoStepAuth, getAccountManager and the Smartlock section each declare merge;
       * getCodeAuthUrl is a String and isCodeAuthEnabled a Boolean, and the type does not tie one
       * to the other.
       */
      public static interface AuthFlow {
         public static interface TwoStepAuth {
            boolean a();
            boolean b();
            void merge(TwoStepAuth other);
            String d();
            Boolean e();
            boolean f();
            Boolean g();
            boolean h();
            Boolean i();
            Boolean isEnabled();
            Boolean isTwoStepCodeAuthEnabled();
            boolean j();
            boolean k();
            String l();
            boolean m();
         }
         public static interface Smartlock {
            boolean a();
            Boolean b();
            void merge(Smartlock other);
         }
         public static interface AccountManager {
            boolean a();
            Boolean b();
            boolean c();
            List d();
            List e();
            void merge(AccountManager other);
            boolean g();
         }
         void merge(AuthFlow other);
         String b();
         boolean c();
         boolean d();
         Boolean e();
         boolean f();
         String g();
         AccountManager getAccountManager();
         String getCodeAuthUrl();
         TwoStepAuth getTwoStepAuth();
         boolean h();
         Smartlock i();
         Boolean isCodeAuthEnabled();
         Boolean isMultiAccountEnabled();
         Boolean isOauthForcedEnabled();
         Boolean isRefreshTokenUpdateAllowed();
         boolean j();
         boolean k();
         boolean l();
         boolean m();
         boolean n();
         boolean o();
         boolean p();
         Boolean q();
         boolean r();
      }
      public static interface HideLoginServices {
         List a();
         boolean b();
         void merge(HideLoginServices other);
      }
      public static interface SwipeSort {
         boolean a();
         Integer b();
         String c();
         boolean d();
         String e();
         boolean f();
         Integer g();
         Integer h();
         boolean i();
         Boolean isEnabled();
         boolean j();
         boolean k();
         Integer l();
         Integer m();
         boolean n();
         Integer o();
         boolean p();
         void merge(SwipeSort other);
         boolean r();
         boolean s();
         Integer t();
      }
      public static interface MailsPin {
         Boolean a();
         Boolean b();
         void merge(MailsPin other);
         boolean d();
         boolean e();
      }
      public static interface PushPromoV2Config {
         boolean a();
         Integer b();
         boolean c();
         Boolean d();
         Integer e();
         boolean f();
         void merge(PushPromoV2Config other);
         boolean h();
         List i();
         Integer j();
         Boolean k();
         boolean l();
         boolean m();
      }
      public static interface PushPromoConfig {
         boolean a();
         Boolean isPlateEnabled();
         boolean c();
         void merge(PushPromoConfig other);
         Integer getDaysDelayIfNotEnabledPush();
      }
      public static interface CategoryFeedbackConfig {
         boolean a();
         Boolean b();
         boolean c();
         Boolean d();
         boolean e();
         List f();
         void merge(CategoryFeedbackConfig other);
      }
      /**
       * getOfficial and getBimi return sections with their own merge; both carry isEnabledOnList
       * and isEnabledOnReadMail Booleans, but the types are distinct, so a helper over both must
       * take the values, not the objects.
       */
      public static interface TrustedMailConfig {
         public static interface OfficialConfig {
            boolean a();
            boolean b();
            Boolean isEnabledOnList();
            Boolean isEnabledOnReadMail();
            Boolean isHighlightOfficial();
            boolean f();
            boolean g();
            boolean h();
            Boolean isHighlightOfficialNewsletter();
            void merge(OfficialConfig other);
            boolean k();
            Boolean isEnabledOfficialMetathread();
            Boolean isShowSignInMetathread();
         }
         public static interface BimiConfig {
            boolean a();
            boolean b();
            Boolean isEnabledOnList();
            Boolean isEnabledOnReadMail();
            Boolean isHighlightBimiImportantMsg();
            boolean f();
            void merge(BimiConfig other);
         }
         boolean a();
         BimiConfig getBimi();
         boolean c();
         boolean d();
         void merge(TrustedMailConfig other);
         OfficialConfig getOfficial();
         Boolean isEnabled();
      }
      public static interface SecureViewerConfig {
         boolean a();
         Boolean isPlateEnabled();
         Boolean isForcedInSpam();
         Boolean isReaderModeEnabled();
         Boolean isMenuItemEnabled();
         boolean f();
         boolean g();
         boolean h();
         Boolean isSettingsItemEnabled();
         boolean j();
         void merge(SecureViewerConfig other);
      }
      public static interface PhishingConfig {
         boolean a();
         Boolean isPlateEnabled();
         String getPlateTextVariant();
         Boolean isHighlightEmailEnabled();
         boolean e();
         void merge(PhishingConfig other);
         boolean g();
      }
      public static interface RegistrationExperiments {
         boolean a();
         Boolean isGenderHidden();
         Boolean isDobHidden();
         Boolean isEulaCheckboxEnabled();
         boolean e();
         boolean f();
         Boolean isLoginForgotPasswordHidden();
         Boolean isAutofillRegEmail();
         boolean i();
         boolean j();
         Integer getDobDefaultDecrementValue();
         boolean l();
         boolean m();
         boolean n();
         Boolean isLoginForgotPasswordHiddenWithNewCreateButton();
         Boolean isGeneratePasswordEnabled();
         void merge(RegistrationExperiments other);
         boolean r();
         Boolean isPassLoginEmailToSignupEnabled();
         boolean t();
         Boolean isVkAuthButtonPlaceBottomEnabled();
      }
      public static interface EsiaConfig {
         Boolean a();
         Boolean b();
         boolean c();
         boolean d();
         boolean e();
         String f();
         void merge(EsiaConfig other);
         Boolean h();
         boolean i();
      }
      /**
       * getVkBindLoginSuggestedDomains is a typed List<String>, while getVkconnectScopes returns a
       * single String rather than a list, so splitting it into scopes is up to the reader.
       */
      public static interface SocialLogin {
         Boolean isVkconnectSignupEnabled();
         boolean B();
         List<String> getVkBindLoginSuggestedDomains();
         boolean D();
         boolean E();
         Boolean isVkconnectLoginEnabled();
         Boolean isSuperAppKitEnabled();
         Boolean isSuperAppKitLibverifyEnabled();
         String getVkconnectHost();
         boolean c();
         boolean d();
         boolean e();
         Boolean isOnetapEnabled();
         Boolean isForceVkAuthEnabled();
         boolean h();
         boolean i();
         boolean j();
         String getVkconnectScopes();
         boolean l();
         boolean m();
         Boolean isVkDataAutofillEnabled();
         boolean o();
         Boolean isVkRegWithOnlyEmail();
         Boolean isVkRegWithFullData();
         boolean r();
         boolean s();
         Boolean isVkRegSkippingEnabled();
         boolean u();
         boolean v();
         Boolean isSkipVkidDoregistration();
         Boolean isVkRegDesignedFlowEnabled();
         Boolean isVkVkidAutologinEnabled();
         void merge(SocialLogin other);
      }
      public static interface QrAuth {
         boolean a();
         Boolean isWebAuthEnabled();
         Boolean isShowConfirmWarning();
         Boolean isShowDomainWarning();
         boolean e();
         void merge(QrAuth other);
         String getHelpNoAccount();
         boolean h();
         boolean i();
      }
      public static interface TechStats {
         boolean a();
         Integer b();
         Integer c();
         List d();
         boolean e();
         void merge(TechStats other);
         boolean g();
      }
      public static interface NotificationSmartReplies {
         boolean a();
         String b();
         Boolean c();
         boolean d();
         Long e();
         boolean f();
         Integer g();
         boolean h();
         Integer i();
         Boolean isEnabled();
         boolean j();
         boolean k();
         void merge(NotificationSmartReplies other);
      }
      public static interface ReminderPushInSettings {
         boolean a();
         boolean b();
         void merge(ReminderPushInSettings other);
         Boolean d();
         Boolean isEnabled();
      }
      /**
       * getEnabled returns a List<String> here, not a flag. getAllowedMerchants and
       * getExcludedMerchants are both typed lists, and the type does not say which applies when a
       * merchant is in both; getMapZoom is an Integer.
       */
      public static interface MailsListPaymentPlates {
         boolean a();
         Integer getMapZoom();
         Boolean isPreviewImageEnabled();
         boolean d();
         Boolean isMapEnabled();
         boolean f();
         List<String> getEnabled();
         String getMapUrl();
         boolean i();
         List<String> getAllowedMerchants();
         boolean k();
         boolean l();
         Boolean m();
         boolean n();
         boolean o();
         void merge(MailsListPaymentPlates other);
         List<String> getExcludedMerchants();
      }
      /**
       * Shares getMapZoom, isMapEnabled, getMapUrl and getEnabled with MailsListPaymentPlates
       * without a common supertype, so code for one cannot take the other.
       */
      public static interface RedesignPaymentPlates {
         boolean a();
         Integer getMapZoom();
         boolean c();
         boolean d();
         Boolean isMapEnabled();
         String getMapUrl();
         List<String> getEnabled();
         String getPhotos();
         boolean i();
         void merge(RedesignPaymentPlates other);
         boolean k();
      }
      public static interface RestoreAuthFlowConfig {
         boolean a();
         Integer b();
         Boolean c();
         Integer d();
         boolean e();
         boolean f();
         boolean g();
         boolean h();
         List i();
         Boolean isEnabled();
         void merge(RestoreAuthFlowConfig other);
      }
      public static interface OrderStatus {
         boolean a();
         void merge(OrderStatus other);
         Boolean isEnabled();
      }
      public static interface DarkTheme {
         boolean a();
         Boolean b();
         boolean c();
         Boolean d();
         boolean e();
         void merge(DarkTheme other);
         boolean g();
         String h();
         Boolean i();
      }
      public static interface ClickerConfig {
         boolean A();
         boolean B();
         List C();
         List D();
         boolean E();
         Boolean F();
         boolean G();
         boolean a();
         boolean b();
         boolean c();
         Boolean d();
         Boolean e();
         Boolean f();
         Boolean g();
         String getType();
         boolean h();
         String getDontAskKey();
         Boolean isEnabled();
         String j();
         boolean k();
         void merge(ClickerConfig other);
         String m();
         boolean n();
         boolean o();
         boolean p();
         boolean q();
         String r();
         Boolean s();
         Boolean t();
         boolean u();
         boolean v();
         List w();
         boolean x();
         List y();
         boolean z();
      }
      boolean A();
      boolean A0();
      boolean A1();
      boolean isRemoveEmoji();
      boolean isRemoveEmojiCheckboxInSettingsVisible();
      boolean A4();
      Boolean A5();
      boolean A6();
      boolean A7();
      boolean A8();
      QuickActionSwipeRight getQuickActionSwipeRight();
      boolean Aa();
      boolean Ab();
      boolean B();
      boolean B0();
      boolean B1();
      boolean B2();
      boolean B3();
      boolean B4();
      boolean B5();
      Boolean B6();
      boolean B7();
      boolean B8();
      AccountsPopup B9();
      boolean Ba();
      Boolean isAppMetricsTrackerAnrSendingInTracerEnabled();
      boolean C();
      Boolean isSendNonFatalsToTracerEnabled();
      boolean C1();
      boolean C2();
      boolean C3();
      boolean C4();
      boolean C5();
      EmptyState C6();
      boolean C7();
      Boolean C8();
      HideLoginServices C9();
      boolean Ca();
      Boolean Cb();
      boolean D();
      List<String> getSendHttpRequestFilters();
      ContactsExport D1();
      boolean D2();
      boolean D3();
      Boolean isNeedUseStubCookieSetter();
      boolean D5();
      /**
       * Typed list, so elements are RelocationAgreements without a cast, unlike the raw lists
       * Config returns elsewhere.
       */
      List<RelocationAgreements> getRelocationAgreements();
      NewActionsDrawer getNewActions();
      Boolean isNewExternalAuth();
      boolean D9();
      List Da();
      Boolean isMailViewPostponeReplyShow();
      Boolean isMailPostponeViewerEnabled();
      boolean E();
      boolean E0();
      boolean E1();
      boolean E2();
      boolean E3();
      boolean E4();
      Boolean E5();
      CallerIdentification E6();
      Boolean E7();
      Boolean E8();
      boolean E9();
      Boolean Ea();
      boolean F();
      Boolean F0();
      Boolean F1();
      Pulse F2();
      boolean F3();
      boolean F4();
      boolean F5();
      boolean F6();
      boolean F7();
      boolean F8();
      MailsListPaymentPlates getMailsListPaymentPlates();
      boolean Fa();
      boolean G();
      boolean G0();
      boolean G1();
      Boolean G2();
      boolean G3();
      boolean G4();
      boolean G5();
      boolean G6();
      Boolean G7();
      boolean G8();
      boolean G9();
      boolean Ga();
      CallinRegistrationSettings H();
      Gamification getGamification();
      boolean H1();
      Boolean H2();
      LoggingArchivation H3();
      boolean H4();
      List H5();
      boolean H6();
      boolean H7();
      boolean H8();
      boolean H9();
      String Ha();
      List I();
      Boolean I0();
      boolean I1();
      boolean I2();
      boolean I3();
      boolean I4();
      boolean I5();
      Boolean I6();
      Wallet I7();
      Boolean I8();
      boolean I9();
      MlKit Ia();
      Integer J();
      Boolean J0();
      OAuthButtonConfig J1();
      boolean J2();
      boolean J3();
      boolean J4();
      boolean J5();
      boolean J6();
      boolean J7();
      Highlights J8();
      boolean J9();
      boolean Ja();
      RustoreSdk K();
      boolean K0();
      Integer K1();
      boolean K2();
      boolean K3();
      boolean K4();
      Map K5();
      boolean K6();
      boolean K7();
      boolean K8();
      boolean K9();
      VkBindInSettings Ka();
      List L();
      Boolean L0();
      boolean L1();
      boolean L2();
      boolean L3();
      Boolean L4();
      boolean L5();
      boolean L6();
      boolean L7();
      List L8();
      OkTracer getOkTracer();
      GptProject La();
      Boolean M();
      boolean M0();
      boolean M1();
      boolean M2();
      boolean M3();
      Integer M4();
      boolean M5();
      boolean M6();
      boolean M7();
      boolean M8();
      boolean M9();
      boolean Ma();
      ImportantLetterReminder getImportantLetterReminder();
      Boolean N0();
      boolean N1();
      boolean N2();
      NotificationFilterPromo N3();
      VkidBindEmailPromo N4();
      boolean N5();
      boolean N6();
      boolean N7();
      boolean N8();
      boolean N9();
      Boolean Na();
      boolean O();
      boolean O0();
      boolean O1();
      boolean O2();
      Boolean O3();
      List O4();
      boolean O5();
      String O6();
      boolean O7();
      boolean O8();
      boolean O9();
      boolean Oa();
      boolean P();
      Boolean P0();
      ReleaseFetcher P1();
      boolean P2();
      boolean P3();
      Boolean P4();
      Boolean P5();
      TotalClean getTotalClean();
      Boolean P7();
      boolean P8();
      boolean P9();
      boolean Pa();
      boolean Q();
      boolean Q0();
      Search Q1();
      AddressBook Q2();
      boolean Q3();
      Boolean Q4();
      ReminderPushInSettings Q5();
      Boolean Q6();
      Boolean Q7();
      Boolean Q8();
      boolean Q9();
      Boolean Qa();
      PushmeSdk R();
      boolean R0();
      boolean R1();
      List R2();
      boolean R3();
      boolean R4();
      boolean R5();
      boolean R6();
      boolean R7();
      boolean R8();
      boolean R9();
      boolean Ra();
      boolean S();
      Boolean S0();
      boolean S1();
      Boolean S2();
      Boolean S3();
      boolean S4();
      boolean S5();
      boolean S6();
      boolean S7();
      boolean S8();
      boolean S9();
      boolean Sa();
      boolean T();
      boolean T0();
      Boolean T1();
      boolean T2();
      boolean T3();
      Boolean T4();
      boolean T5();
      boolean T6();
      boolean T7();
      boolean T8();
      Boolean T9();
      boolean Ta();
      Marusia U();
      Boolean U0();
      boolean U1();
      ClipboardPlates U2();
      Boolean U3();
      Integer U4();
      boolean U5();
      boolean U6();
      boolean U7();
      List U8();
      boolean U9();
      String Ua();
      Boolean V();
      Boolean V0();
      boolean V1();
      boolean V2();
      Miniapps V3();
      boolean V4();
      boolean V5();
      Long V6();
      boolean V7();
      boolean V8();
      boolean V9();
      boolean Va();
      boolean W();
      boolean W0();
      boolean W1();
      Boolean W2();
      boolean W3();
      boolean W4();
      Boolean W5();
      AppSyncConfig W6();
      boolean W7();
      boolean W8();
      Boolean W9();
      boolean Wa();
      boolean X();
      DarkTheme X0();
      boolean X1();
      boolean X2();
      List X3();
      boolean X4();
      boolean X5();
      String X6();
      boolean X7();
      CurrentSurvey X8();
      Boolean X9();
      MailsListAttachesPreview Xa();
      boolean Y();
      boolean Y0();
      boolean Y1();
      boolean Y2();
      boolean Y3();
      boolean Y4();
      boolean Y5();
      Boolean Y6();
      boolean Y7();
      Boolean Y8();
      MailsListPrefetcherDelay getMailsListPrefetcherDelay();
      boolean Ya();
      boolean Z();
      boolean Z0();
      boolean Z1();
      boolean Z2();
      boolean Z3();
      boolean Z4();
      boolean Z5();
      boolean Z6();
      boolean Z7();
      boolean Z8();
      boolean Z9();
      boolean Za();
      boolean a();
      PopularContactSection getPopularContactSection();
      boolean a1();
      OpenInWebview a2();
      boolean a3();
      boolean a4();
      boolean a5();
      boolean a6();
      boolean a7();
      boolean a8();
      boolean a9();
      boolean aa();
      boolean ab();
      boolean b();
      Boolean b0();
      boolean b1();
      boolean b2();
      boolean b3();
      boolean b4();
      boolean b5();
      PermissionViewDesign b6();
      boolean b7();
      boolean b8();
      boolean b9();
      boolean ba();
      boolean bb();
      Boolean c();
      boolean c0();
      boolean c1();
      List c2();
      boolean c3();
      boolean c4();
      QrAuth getQrAuth();
      boolean c6();
      MigrateToInternalStorage c7();
      Boolean c8();
      boolean c9();
      boolean ca();
      boolean cb();
      Boolean d();
      Boolean d0();
      boolean d1();
      boolean d2();
      boolean d3();
      Boolean d4();
      Boolean d5();
      boolean d6();
      boolean d7();
      boolean d8();
      boolean d9();
      boolean da();
      Fab db();
      ContactCard e();
      boolean e0();
      boolean e1();
      String getCleanmasterUrl();
      boolean e3();
      Boolean e4();
      Boolean e5();
      boolean e6();
      boolean e7();
      Boolean e8();
      boolean e9();
      boolean ea();
      Boolean eb();
      boolean f();
      boolean f0();
      boolean f1();
      boolean f2();
      boolean f3();
      boolean f4();
      boolean f5();
      boolean f6();
      boolean f7();
      String f8();
      List f9();
      CloudQuota fa();
      HuaweiWebviewError fb();
      boolean g();
      boolean g0();
      Boolean g1();
      boolean g2();
      boolean g3();
      boolean g4();
      Boolean g5();
      GooglePay g6();
      Boolean g7();
      boolean g8();
      boolean g9();
      boolean ga();
      boolean gb();
      List<AccountSettings> getAccountSettings();
      AdConfig getAdConfig();
      /**
       * Raw lists such as this one, getDomainsWithoutImapCheckHotfix and getLoginSuggestedDomains
       * return Object elements; contains("x") on them still compares by equals, but iterating with
       * String elements needs a cast.
       */
      List getAdDomains();
      String getAllowedAdsManagement();
      AmpConfig getAmpConfig();
      AndroidOsSystemFeatureConfig getAndroidOsSystemFeatureConfig();
      Long getAppMetricsTrackerAnrTimeout();
      BigBundleSaveConfig getBigBundleSaveConfig();
      CalendarNotificationConfig getCalendarNotificationConfig();
      CalendarPlatesConfig getCalendarPlatesConfig();
      CalendarTodo getCalendarTodo();
      CalendarWidgetConfig getCalendarWidgetConfig();
      Calls getCalls();
      CategoryFeedbackConfig getCategoryFeedbackConfig();
      Cloud getCloud();
      ColoredTagsConfig getColoredTagsConfig();
      Integer getConnectionSamplingPeriodSeconds();
      String getContactsOrm();
      /**
       * getCopyrightYear is an Integer; concatenating it into text gives "null" when absent, while
       * assigning it to an int throws NullPointerException.
       */
      Integer getCopyrightYear();
      String getCovidUrl();
      CreateEventFromEmailConfig getCreateEventFromEmailConfig();
      CreateNoteFromMail getCreateNoteFromMail();
      String getDeleteAccountUrl();
      String getDkimWarning();
      List getDomainsWithoutImapCheckHotfix();
      Integer getDrawerScrollAngle();
      List<DynamicStrings> getDynamicStrings();
      EditModeTutorial getEditModeTutorial();
      List getEnabledAssertions();
      List getEnabledSounds();
      EsiaConfig getEsiaConfig();
      FastReply getFastReply();
      Map getFilteredEmailUrls();
      FoldersDrawerConfig getFoldersDrawerConfig();
      List<FullscreenMenuItemPromos> getFullscreenMenuItemPromos();
      String getGibddPlateCheckFinesUrl();
      String getGibddPlateSkin();
      /**
       * getGlideCacheSizeKb is an Integer; multiplying it by 1024 in int arithmetic stays exact
       * only up to 2,097,151, since 2,097,152 * 1024 = 2,147,483,648 exceeds the int maximum.
       */
      Integer getGlideCacheSizeKb();
      GoToSpamDialogConfig getGoToSpamDialogConfig();
      InAppReviewRuStoreConfig getInAppReviewRuStoreConfig();
      List getInstalledPackages();
      /**
       * Both maps here are Map<String, String>, so keys and values need no cast; get returns null
       * both for a missing key and for a key mapped to null, and containsKey tells the two apart.
       */
      Map<String, String> getInternalApiUrlsHandlers();
      Map<String, String> getUniversalToPortalPathsMap();
      String getJsonname();
      KasperskyConfig getKasperskyConfig();
      KasperskyLogoInSettings getKasperskyLogoInSettings();
      List getLabelsForSearch();
      LeelooDesign getLeelooDesign();
      List<LinksReplacementRule> getLinksReplacementRule();
      LocationPermissionDialog getLocationPermissionDialog();
      List getLoginSuggestedDomains();
      List<MailAppDeepLink> getMailAppDeepLink();
      List getMailViewInlineImagesDomains();
      MailViewInlineImagesResizeConfig getMailViewInlineImagesResizeConfig();
      Integer getMailViewInlineImagesToLoadImmediate();
      MailsPin getMailsPin();
      MassOperationsAnyFolder getMassOperationsAnyFolder();
      List<MassOperationsMetaThread> getMassOperationsMetaThread();
      Integer getMaxNestingFoldersLevel();
      Mediascope getMediascope();
      Integer getMonetaPlateMaxLines();
      MultiaccPromo getMultiaccPromo();
      NewAuthSdkConfig getNewAuthSdkConfig();
      NewAuthorizationSdkConfig getNewAuthorizationSdkConfig();
      Notes getNotes();
      /**
       * getOkHttpPingInterval is a Long; unboxing a missing value into a long throws
       * NullPointerException.
       */
      Long getOkHttpPingInterval();
      OmicronPromoPlates getOmicronPromoPlates();
      OrderStatus getOrderStatus();
      Integer getOutDatePeriod();
      ParentalControl getParentalControl();
      List getPayFromLetterPlates();
      List getPayFromLetterPlatesInThread();
      /**
       * Two accessors return PaymentCenterSettings; they are separate methods, so an
       * implementation may return different objects from each.
       */
      PaymentCenterSettings getPaymentCenterSettings();
      PaymentCenterSettings getPaymentCenter();
      List<PermittedCookies> getPermittedCookies();
      /**
       * isDeeplinkSmartReplyEnabled is a tri-state Boolean, and the typed List<DeeplinkSmartReply>
       * that follows is a separate value, so the flag and the rule list can be read independently.
       */
      Boolean isDeeplinkSmartReplyEnabled();
      List<DeeplinkSmartReply> getDeeplinkSmartReplies();
      PhishingConfig getPhishingConfig();
      Portal getPortal();
      /**
       * getPrefetchAttachmentsLimitSizeMb is an Integer; multiplying it by 1024 * 1024 in int
       * arithmetic overflows from 2048 up, since 2048 * 1,048,576 = 2,147,483,648.
       */
      Integer getPrefetchAttachmentsLimitSizeMb();
      Promo getPromo();
      List<PromoFeatureConfig> getPromoFeatureConfig();
      PushPromoConfig getPushPromoConfig();
      PushPromoV2Config getPushPromoV2Config();
      List<PushTypes> getPushTypes();
      QuickActionsTutorial getQuickActionsTutorial();
      RedesignPaymentPlates getRedesignPaymentPlates();
      RegFlow getRegFlow();
      RegistrationExperiments getRegistrationExperiments();
      Resources getResources();
      String getRestoreAccessUrl();
      RestoreAuthFlowConfig getRestoreAuthFlowConfig();
      SecureViewerConfig getSecureViewerConfig();
      String getSecuritySettingsDomains();
      String getSecuritySettingsUrl();
      String getSendSegmentType();
      SenderKarmaSettings getSenderKarmaSettings();
      ShrinkConfig getShrinkConfig();
      SignOutSection getSignOutSection();
      SpamFolderConfig getSpamFolderConfig();
      StatementStatusesPlateConfig getStatementStatusesPlateConfig();
      Stories getStories();
      SuggestsFromClipboard getSuggestsFromClipboard();
      Summarize getSummarize();
      Surveys getSurveys();
      List<SurveysTriggersList> getSurveysTriggersList();
      SwipeSort getSwipeSort();
      SyncMessagesConnectionCheck getSyncMessagesConnectionCheck();
      String getThemePickerUrl();
      String getThreadViewActionsMode();
      ToMyselfMetaThreadConfig getToMyselfMetaThreadConfig();
      TrustedMailConfig getTrustedMailConfig();
      /**
       * Map<String, String>, so entries need no cast, and a lookup of a missing key returns null.
       */
      Map<String, String> getTrustedUrls();
      VkpnsHostSdk getVkpnsHostSdk();
      WebApps getWebApps();
      WebAuthNConfig getWebAuthNConfig();
      WebviewConfig getWebviewConfig();
      WelcomeLoginScreen getWelcomeLoginScreen();
      String getXmailMigrationEntryPointExp();
      Boolean isNeedSendAnalytics();
      boolean h0();
      boolean h1();
      boolean h2();
      boolean h3();
      Boolean h4();
      boolean h5();
      boolean h6();
      Boolean h7();
      boolean h8();
      Boolean h9();
      Dogfooding ha();
      boolean hb();
      Boolean i();
      boolean i0();
      boolean i1();
      boolean i2();
      Boolean i3();
      boolean i4();
      boolean i5();
      boolean i6();
      boolean i7();
      AppUpdate i8();
      MetaThreadConfig getMetathreads();
      ClickerConfig getClicker();
      boolean ib();
      /**
       * Every accessor from here through isWebviewWorkaroundEnabled returns a boxed Boolean, so
       * each can be null; Boolean.TRUE.equals(config.isAdsEnabled()) reads null as false, whereas
       * if (config.isAdsEnabled()) throws NullPointerException on it.
       */
      Boolean isAccountManagerAddingFallbackEnabled();
      Boolean isAccountManagerFallbackEnabled();
      Boolean isAdBannerReloadEnabled();
      Boolean isAddContactFooterEnabled();
      Boolean isAdsEnabled();
      Boolean isAppCenterCrashesEnabled();
      Boolean isAppCenterEnabled();
      Boolean isAppMetricsTrackerAnrDetectEnabled();
      Boolean isAppMetricsTrackerEnabled();
      Boolean isArchiveActionEnabled();
      Boolean isCallsPromoInContactsEnabled();
      Boolean isCheckFacebookInstalled();
      Boolean isChildRegistrationFixEnabled();
      Boolean isCollectorsEnabled();
      Boolean isCollectorsHintEnabled();
      Boolean isCopyInAccountDrawerEnabled();
      Boolean isCrashlyticsEnabled();
      Boolean isDataAttributesExtractionEnabled();
      Boolean isDebugAnalyticsOfMigrationFromMpopEnabled();
      Boolean isDeleteMsgByPushEnabled();
      Boolean isEnableReportLastExitReasonId();
      Boolean isFeedbackInAccountDrawerEnabled();
      Boolean isFixVkAccountBreakRefreshTokenEnabled();
      Boolean isFormatterHyphenEnabled();
      Boolean isFormatterNbspDisabled();
      Boolean isGlideAsyncInitEnabled();
      Boolean isGoToActionButtonInMailsListEnabled();
      Boolean isHelpInAccountDrawerEnabled();
      Boolean isHideKeyboardOnLoginScreen();
      Boolean isHmsMessageServicesEnabled();
      Boolean isImapAuthAccessWorkaroundEnabled();
      Boolean isImapPushSubscriptionEnabled();
      Boolean isImapSkipMailruOauthSteps();
      Boolean isLibverifyEnabled();
      Boolean isLibverifyPushesPassEnabled();
      Boolean isLogsInCrashReportEnabled();
      Boolean isMailFromOtherBoxesEnabled();
      Boolean isMailViewInlineImagesAsyncLoading();
      Boolean isMailViewInlineImagesDirectDownload();
      Boolean isMailViewInlineImagesLazyLoading();
      Boolean isMailViewInlineImagesSequentialLoading();
      Boolean isMailViewInlineImagesUseCache();
      Boolean isMailWebviewThemeFixEnabled();
      Boolean isMapPlateEnabled();
      Boolean isMigrationFromMpopToOauthEnabled();
      Boolean isMoneyTransferEnabled();
      Boolean isMsgBodyAdBlockEnabled();
      Boolean isNewNetworkRequestEnabled();
      Boolean isNotificationFilterEnabled();
      Boolean isPersonalDataProcessingDenialVisible();
      Boolean isPushActionIconAllowed();
      Boolean isRealSelectAllEnabled();
      Boolean isRealSelectAllEnabledInTrash();
      Boolean isRecaptchaEnabled();
      Boolean isRefreshNotificationsOnStartEnabled();
      Boolean isRegFormAnalyticsEnabled();
      Boolean isReminderPushEnabled();
      Boolean isReminderPushOnlyForInactiveUsers();
      Boolean isRemoveAfterSpamEnabled();
      Boolean isRemoveAfterSpamGrantedByDefault();
      Boolean isRemoveAfterSpamNewslettersOnly();
      Boolean isRequestDurationAnalyticsEnabled();
      Boolean isRequestPinAppWidgetSupported();
      Boolean isSafetyFormatterEnabled();
      Boolean isSafetyVerificationEnabled();
      Boolean isSearchByLabelsEnabled();
      Boolean isSmartReplyEnabled();
      Boolean isSubmitFormEnabled();
      Boolean isUnifiedAttachDownloadEnabled();
      Boolean isUnsubscribeEnabled();
      Boolean isUriDecodeInAttachmentsEnabled();
      Boolean isUseExpeditedSettingsForForceSync();
      Boolean isUseFakeHelpLink();
      Boolean isUseNativeXmailReg();
      Boolean isUseReleaseFetcherBetaCheckForOmicron();
      Boolean isUserDataRefreshEnabled();
      Boolean isWebHistoryNavigationEnabled();
      Boolean isWebviewWorkaroundEnabled();
      Boolean j();
      GptBirthdayPromo j0();
      Boolean j1();
      boolean j2();
      NotificationSmartReplies j3();
      boolean j4();
      boolean j5();
      boolean j6();
      boolean j7();
      boolean j8();
      Boolean j9();
      Boolean ja();
      Boolean jb();
      boolean k();
      boolean k0();
      boolean k1();
      boolean k2();
      boolean k3();
      boolean k4();
      Boolean k5();
      Boolean k6();
      boolean k7();
      TechStats k8();
      boolean k9();
      boolean ka();
      boolean kb();
      Boolean l();
      boolean l0();
      boolean l1();
      Calendar l2();
      boolean l3();
      String l4();
      boolean l5();
      boolean l6();
      boolean l7();
      boolean l8();
      boolean l9();
      TimeSpent la();
      boolean lb();
      Boolean m();
      boolean m0();
      Boolean m1();
      boolean m2();
      boolean m3();
      List m4();
      MassOperationsSearch m5();
      boolean m6();
      boolean m7();
      boolean m8();
      Boolean m9();
      boolean ma();
      boolean mb();
      boolean n();
      boolean n0();
      boolean n1();
      boolean n2();
      boolean n3();
      boolean n4();
      boolean n5();
      EmailToMyselfSuggestions n6();
      boolean n7();
      boolean n8();
      Boolean n9();
      boolean na();
      boolean nb();
      boolean o();
      boolean o0();
      boolean o1();
      boolean o2();
      boolean o3();
      Boolean o4();
      boolean o5();
      boolean o6();
      boolean o7();
      Boolean o8();
      boolean o9();
      boolean oa();
      Boolean ob();
      boolean p();
      boolean p0();
      boolean p1();
      boolean p2();
      Boolean p3();
      boolean p4();
      Boolean p5();
      boolean p6();
      boolean p7();
      boolean p8();
      boolean p9();
      BarActions pa();
      boolean pb();
      Boolean q();
      Boolean q0();
      boolean q1();
      boolean q2();
      boolean q3();
      boolean q4();
      ScheduleSendConfig q5();
      boolean q6();
      boolean q7();
      boolean q8();
      Boolean q9();
      boolean qa();
      LicenseAgreement qb();
      InAppReview r();
      LastSeen r0();
      Boolean r1();
      boolean r2();
      List r3();
      boolean r4();
      Boolean r5();
      Boolean r6();
      boolean r7();
      CalluiRegistrationSettings r8();
      SocialLogin getSocialLogin();
      boolean ra();
      boolean rb();
      boolean s();
      Integer s0();
      boolean s1();
      boolean s2();
      boolean s3();
      boolean s4();
      boolean s5();
      Boolean s6();
      boolean s7();
      boolean s8();
      AuthFlow s9();
      boolean sa();
      Boolean sb();
      boolean t();
      boolean t0();
      boolean t1();
      NpcPromo t2();
      ChangeCategoryConfig t3();
      boolean t4();
      boolean t5();
      boolean t6();
      boolean t7();
      Boolean t8();
      Boolean t9();
      MyTracker getMyTracker();
      boolean tb();
      boolean u();
      Boolean u0();
      boolean u1();
      boolean u2();
      SubscriptionsPromoConfig u3();
      boolean u4();
      Boolean u5();
      boolean u6();
      Vk u7();
      boolean u8();
      String u9();
      ShareMail ua();
      boolean ub();
      boolean v();
      UserThemes v0();
      boolean v1();
      boolean v2();
      boolean v3();
      boolean v4();
      boolean v5();
      boolean v6();
      boolean v7();
      Boolean v8();
      boolean v9();
      boolean va();
      Boolean vb();
      boolean w();
      AdditionalAppSizeTracking w0();
      boolean w1();
      boolean w2();
      Boolean w3();
      Boolean w4();
      List w5();
      /**
       * Takes a whole Config. As each merge in this tree takes the same type as its receiver, the
       * root DTOConfiguration.merge can pass getConfig() from the other side to this one, and this
       * one can pass each section to that section's own merge.
       */
      void merge(Config other);
      boolean w7();
      MailsListView getMailsListView();
      boolean w9();
      boolean wa();
      boolean wb();
      Boolean x();
      Boolean x0();
      boolean x1();
      NewEmailPopup getNewEmailPopup();
      Boolean x3();
      boolean x4();
      Boolean x5();
      XmailPromoConfig getXmailPromoConfig();
      boolean x7();
      boolean x8();
      Boolean isWebviewMixedSourcesEnabled();
      boolean xa();
      Integer xb();
      boolean y();
      boolean y0();
      boolean y1();
      boolean y2();
      boolean y3();
      boolean y4();
      boolean y5();
      boolean y6();
      Boolean y7();
      boolean y8();
      QrLogin getQrLogin();
      Boolean ya();
      List yb();
      boolean z();
      SecurityCheckup z0();
      boolean z1();
      boolean z2();
      boolean z3();
      boolean z4();
      List z5();
      Boolean z6();
      boolean z7();
      Boolean z8();
      boolean z9();
      Boolean za();
      Boolean zb();
   }
   /**
    * Each root value is followed by a primitive Set companion; getCondS pairs with getCondSSet,
    * getConfig with getConfigSet, and so on for all six values.
    */
   String getCondS();
   boolean getCondSSet();
   Config getConfig();
   boolean getConfigSet();
   String getConfigV();
   boolean getConfigVSet();
   String getSegment();
   boolean getSegmentSet();
   /**
    * Typed Map<String, String>, so entries need no cast, unlike the raw maps elsewhere in this
    * tree.
    */
   Map<String, String> getSegments();
   boolean getSegmentsSet();
   String getShortSegments();
   boolean getShortSegmentsSet();
   /**
    * Combines with another DTOConfiguration of the same type and returns nothing, so any combined
    * result can be observed only through the receiver.
    */
   void merge(DTOConfiguration other);
}
