package androidx.databinding;

/**
 * The app's data binding mapper, which DataBindingUtil loads by this name. It holds the mapper of
 * every module in the build; once all of them are in, cn.dorvezo.vehicleviewer.DataBinderMapperImpl
 * (which lists them all) takes their place.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    addMapper(new cn.dorvezo.cmsclient.DataBinderMapperImpl());
    addMapper(new cn.dorvezo.dashcam.DataBinderMapperImpl());
    addMapper(new cn.dorvezo.inseecam.DataBinderMapperImpl());
    addMapper(new cn.dorvezo.radar.DataBinderMapperImpl());
    addMapper(new cn.dorvezo.forklift.DataBinderMapperImpl());
  }
}
