package androidx.databinding;

/**
 * DataBindingUtil's static initializer does "new androidx.databinding.DataBinderMapperImpl()";
 * the databinding-runtime AAR does not contain this class (normally generated for the app module).
 * It merges the app's module mapper, whose collectDependencies() chains the other modules' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new pririmex.split.quick.DataBinderMapperImpl());
  }
}
