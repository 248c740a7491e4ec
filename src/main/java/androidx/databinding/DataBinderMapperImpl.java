package androidx.databinding;

/**
 * The merged mapper DataBindingUtil loads, normally generated for the app. It holds the app's
 * mapper, which brings in the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.selrevik.video.DataBinderMapperImpl());
    }
}
