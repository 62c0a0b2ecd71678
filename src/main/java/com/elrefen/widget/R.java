package com.elrefen.widget;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int indeterminate_color = 0x7f04013d;
        public static final int progress_done = 0x7f0401d8;
        public static final int progress_first_phase_color = 0x7f0401db;
        public static final int progress_pending_color = 0x7f0401dd;
        public static final int progress_second_phase_color = 0x7f0401de;
        public static final int progress_stroke_width = 0x7f0401e0;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] AnimatedCircleProgressView = {
            0x7f04013d,
            0x7f0401d8,
            0x7f0401db,
            0x7f0401dd,
            0x7f0401de,
            0x7f0401e0
        };
        public static final int AnimatedCircleProgressView_indeterminate_color = 0x0;
        public static final int AnimatedCircleProgressView_progress_done = 0x1;
        public static final int AnimatedCircleProgressView_progress_first_phase_color = 0x2;
        public static final int AnimatedCircleProgressView_progress_pending_color = 0x3;
        public static final int AnimatedCircleProgressView_progress_second_phase_color = 0x4;
        public static final int AnimatedCircleProgressView_progress_stroke_width = 0x5;
    }
}
