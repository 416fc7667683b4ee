package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalrivan.app.utils.glide_svg.SvgModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's one AppGlideModule (SvgModule): Glide
 * loads this class by name at its start, so that the module's SVG decoder and transcoder are
 * registered (the static images, ImageUtils.loadStaticImage, load as PictureDrawable through them).
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final SvgModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new SvgModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
