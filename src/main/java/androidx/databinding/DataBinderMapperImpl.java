package androidx.databinding;

/**
 * The app's data binding mapper, which DataBindingUtil loads by this name: the app module's mapper,
 * which lists the mappers of every module.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.dorvezo.vehicleviewer.DataBinderMapperImpl());
  }
}
