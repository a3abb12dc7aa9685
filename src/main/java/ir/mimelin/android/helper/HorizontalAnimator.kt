package ir.mimelin.android.helper

import me.yokeyword.fragmentation.anim.FragmentAnimator

/**
 * Horizontal page change for the right-to-left layout: a started page slides in from the left
 * while the one below slides out to the right; Back slides the top page out to the right.
 */
class HorizontalAnimator : FragmentAnimator(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
        android.R.anim.fade_in, android.R.anim.slide_out_right)
