package androidx.databinding;

/**
 * The root mapper DataBindingUtil loads by name: it merges the app's mapper with the uikit module's,
 * so DataBindingUtil can inflate and bind the layouts of both.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.jalrivan.app.DataBinderMapperImpl());
        addMapper(new com.beldetro.pro.uikit.DataBinderMapperImpl());
    }
}
