/*
 * Reflection ties each subclass to its type arguments. typeArgument finds argument 0 (the view
 * model) and argument 1 (the binding) on the class that directly extends BaseActivity, and
 * inflateBinding calls that binding's static inflate. Results are matched by pairing
 * startActivityForResult(Intent, callback) with onActivityResult through a map from random request
 * codes to callbacks. Codes not in the map go on to the superclass.
 */
package cn.dorvezo.lib_base.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.hjq.language.MultiLanguages;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Random;

import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel;

/**
 * Base of every activity: inflates the view binding VB, creates the view model VM, then calls
 * {@link #initView(Bundle)}. Its context carries the language chosen through MultiLanguages.
 */
public abstract class BaseActivity<VM extends BaseViewModel, VB extends ViewBinding> extends AppCompatActivity {
    private VM viewModel;
    private VB viewBinding;
    private final SparseArray<OnActivityCallback> activityCallbacks = new SparseArray<>();
    private final Random random = new Random();

    public abstract void initView(@Nullable Bundle savedInstanceState);

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated and set as content before initView, so subclasses can use
        // getViewBinding there.
        viewBinding = (VB) inflateBinding(getClass(), BaseActivity.class, getLayoutInflater());
        setContentView(viewBinding.getRoot());
        // The provider is scoped to this activity, so after a configuration change the same view
        // model instance is returned.
        viewModel = new ViewModelProvider(this).get((Class<VM>) typeArgument(getClass(), BaseActivity.class, 0));
        initView(savedInstanceState);
    }

    public VM getViewModel() {
        return viewModel;
    }

    public VB getViewBinding() {
        return viewBinding;
    }

    /** Starts {@code intent} and hands its result to {@code callback}. */
    @SuppressWarnings("deprecation")
    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        int requestCode;
        do {
            // Codes fall in 1..65535, within 16 bits. The loop retries until it finds a code with
            // no callback still waiting.
            requestCode = random.nextInt(0xFFFF) + 1;
        } while (activityCallbacks.get(requestCode) != null);
        activityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback = activityCallbacks.get(requestCode);
        if (callback != null) {
            // The entry is removed before the callback runs, so each callback is called at most
            // once.
            activityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public interface OnActivityCallback {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }

    /** The class given for type parameter {@code index} of {@code base} by the subclass {@code type}. */
    public static Class<?> typeArgument(Class<?> type, Class<?> base, int index) {
        // Walks up from the concrete class until its parent is base. For a class that extends
        // BaseActivity directly, the loop does not run.
        while (type.getSuperclass() != base) {
            type = type.getSuperclass();
        }
        Type argument = ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[index];
        // A parameterized argument such as Foo<Bar> is reduced to its raw class Foo.
        return (Class<?>) (argument instanceof ParameterizedType ? ((ParameterizedType) argument).getRawType() : argument);
    }

    /** Calls the generated {@code inflate(LayoutInflater)} of the subclass's binding class. */
    public static ViewBinding inflateBinding(Class<?> type, Class<?> base, LayoutInflater inflater) {
        try {
            return (ViewBinding) typeArgument(type, base, 1).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so onCreate fails at once rather than
            // running without a binding.
            throw new IllegalStateException(e);
        }
    }
}
