/*
 * Builds the form fields of a banner request. A Default is made for a slot, is optionally given a
 * layout scheme, and then writes its fields into the request map through fill. Placement, types,
 * width and height are written together: a request has all of them or none.
 */
package ru.pelraro.data.cmd.server.ad;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The parameters of a banner request to the ad server.
 */
public final class RbParams {

    /**
     * RbParams is never instantiated; it only holds the nested Default.
     */
    private RbParams() {
    }

    /** A request for a slot: the banner types and size it shows, the content units to leave out, the test pixel flags. */
    public static class Default {
        /**
         * The slot that from() uses.
         */
        static final String DEFAULT_SLOT = "mail_list";
        private static final String[] TYPES = {"parallax", "server", "multiformat", "big", "big_image", "wide_image", "expandable"};

        public int mTestNewRbPixels;
        public int mTestForceAllRbPixels;
        private final String slotId;
        private final List<?> excludeIds;
        private String placement;
        private String types = "";
        private int width;
        private int height;

        private Default(String slotId, List<?> excludeIds) {
            this.slotId = slotId;
            // Null becomes an empty list, so fill can join it without a check; exclude is then an
            // empty string.
            this.excludeIds = excludeIds == null ? Collections.emptyList() : excludeIds;
        }

        public static Default from(Context context, List<?> excludeIds) {
            return new Default(DEFAULT_SLOT, excludeIds);
        }

        public static Default fromSlot(Context context, String slotId) {
            // A request for a named slot excludes nothing.
            return new Default(slotId, null);
        }

        /** The booleans tell whether each banner type, in the order of TYPES, may be shown. */
        public Default withSchemeParams(String placement, boolean parallax, boolean server, boolean multiformat, boolean big,
                boolean bigImage, boolean wideImage, boolean expandable, int width, int height) {
            // Same order as TYPES: flags[i] decides whether TYPES[i] is accepted.
            boolean[] flags = {parallax, server, multiformat, big, bigImage, wideImage, expandable};
            StringBuilder accepted = new StringBuilder();
            for (int i = 0; i < flags.length; i++) {
                if (flags[i]) {
                    // A comma goes only between entries. Example: parallax and big true, the rest
                    // false, gives parallax,big; all false gives an empty string.
                    accepted.append(accepted.length() > 0 ? "," : "").append(TYPES[i]);
                }
            }
            this.placement = placement;
            this.types = accepted.toString();
            this.width = width;
            this.height = height;
            // Changes this object and returns it for chaining; a second call replaces the first
            // scheme.
            return this;
        }

        void fill(Map<String, String> params) {
            params.put("slot", slotId);
            // Each excluded id is written through its toString.
            params.put("exclude", TextUtils.join(",", excludeIds));
            // placement stays null unless withSchemeParams set it, so a request without a scheme
            // sends no layout fields.
            if (placement != null) {
                params.put("placement", placement);
                params.put("types", types);
                params.put("width", String.valueOf(width));
                params.put("height", String.valueOf(height));
            }
            // The two public test flags are set by the caller and sent as decimal strings; both
            // are 0 unless set.
            params.put("test_new_pixels", String.valueOf(mTestNewRbPixels));
            params.put("test_force_pixels", String.valueOf(mTestForceAllRbPixels));
        }
    }
}
