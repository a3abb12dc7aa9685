package ir.mimelin.android.ui.base.view

/**
 * Glide app module with no overrides, so all AppGlideModule defaults apply.
 */
class GlideConfigModule : com.bumptech.glide.module.AppGlideModule()
