package ru.pelraro.data.cmd.server.ad;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of a request to the RB ad server.
 */
public abstract class RbParams {

    /**
     * The banners request: the app's slot, the banners already shown (left out of the answer),
     * the scheme asked for, and the pixel test flags (1 when on).
     */
    public static class Default extends RbParams {

        public final String mPackageName;
        public final String mSlotId;
        public final List<?> mExcludeContentUnitIds;
        public String mPlacement;
        public boolean mParallax;
        public boolean mServer;
        public boolean mMultiformat;
        public boolean mBig;
        public boolean mBigImage;
        public boolean mWideImage;
        public boolean mExpandable;
        public int mWidth;
        public int mHeight;
        public int mTestNewRbPixels;
        public int mTestForceAllRbPixels;

        private Default(Context context, String slotId, List<?> excludeContentUnitIds) {
            mPackageName = context.getPackageName();
            mSlotId = slotId;
            mExcludeContentUnitIds = excludeContentUnitIds == null ? new ArrayList<>() : excludeContentUnitIds;
        }

        /** The request of the app's default slot. */
        public static Default from(Context context, List<?> excludeContentUnitIds) {
            return new Default(context, null, excludeContentUnitIds);
        }

        public static Default fromSlot(Context context, String slotId) {
            return new Default(context, slotId, null);
        }

        /**
         * Asks for the scheme of this placement, with the banner formats flagged and the banners'
         * size.
         */
        public Default withSchemeParams(String placement, boolean parallax, boolean server, boolean multiformat,
                boolean big, boolean bigImage, boolean wideImage, boolean expandable, int width, int height) {
            mPlacement = placement;
            mParallax = parallax;
            mServer = server;
            mMultiformat = multiformat;
            mBig = big;
            mBigImage = bigImage;
            mWideImage = wideImage;
            mExpandable = expandable;
            mWidth = width;
            mHeight = height;
            return this;
        }
    }
}
