package am.widget.shapeimageview;

public final class R {
    public static final class attr {
        public static final int sivBorderColor = 0x7f0101ad;
        public static final int sivBorderWidth = 0x7f0101ac;
        public static final int sivForeground = 0x7f0101ae;
        public static final int sivHeightScale = 0x7f0101b0;
        public static final int sivRoundRectRadius = 0x7f0101ab;
        public static final int sivScaleTarget = 0x7f0101b1;
        public static final int sivShape = 0x7f0101aa;
        public static final int sivWidthScale = 0x7f0101af;
    }

    public static final class id {
        public static final int Circle = 0x7f0f007d;
        public static final int RoundRect = 0x7f0f007e;
        public static final int expand = 0x7f0f007f;
        public static final int height = 0x7f0f003a;
        public static final int inside = 0x7f0f0080;
        public static final int width = 0x7f0f0046;
    }

    public static final class styleable {
        public static final int[] ShapeImageView = {
                0x7f0101aa, 0x7f0101ab, 0x7f0101ac, 0x7f0101ad,
                0x7f0101ae, 0x7f0101af, 0x7f0101b0, 0x7f0101b1
        };
        /**
         * @attr name sivBorderColor
         */
        public static final int ShapeImageView_sivBorderColor = 3;
        /**
         * @attr name sivBorderWidth
         */
        public static final int ShapeImageView_sivBorderWidth = 2;
        /**
         * @attr name sivForeground
         */
        public static final int ShapeImageView_sivForeground = 4;
        /**
         * @attr name sivHeightScale
         */
        public static final int ShapeImageView_sivHeightScale = 6;
        /**
         * @attr name sivRoundRectRadius
         */
        public static final int ShapeImageView_sivRoundRectRadius = 1;
        /**
         * @attr name sivScaleTarget
         */
        public static final int ShapeImageView_sivScaleTarget = 7;
        /**
         * @attr name sivShape
         */
        public static final int ShapeImageView_sivShape = 0;
        /**
         * @attr name sivWidthScale
         */
        public static final int ShapeImageView_sivWidthScale = 5;
    }
}
