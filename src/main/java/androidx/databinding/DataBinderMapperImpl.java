package androidx.databinding;

/**
 * The mapper that DataBindingUtil instantiates by this name. As the data binding compiler writes it,
 * it merges the app module's mapper, which in turn lists the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.pridatro.drarotro.DataBinderMapperImpl());
  }
}
