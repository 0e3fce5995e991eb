/*
 * Holds app-wide values that are computed on first use instead of at class load. Each field wraps
 * a singleton initializer object in a Kotlin lazy, and the three getters force their value and
 * cast it to the expected type. Kotlin's lazy with no mode argument is synchronized, so racing
 * threads see one computation, and a successful result is cached for every later read.
 */
package app.ulid;

import app.log.Logger;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class AppLazies {
   public static final Logger logger;

   /**
    * Forces tag on first use; its value must be a String or the cast throws.
    */
   public static String getTag() {
      return (String)tag.getValue();
   }

   public static String getAppVersion() {
      // Forces appVersion; a result that is not a String makes the cast throw ClassCastException.
      return (String)appVersion.getValue();
   }

   public static Locale getLocale() {
      // Forces locale; a result that is not a Locale makes the cast throw ClassCastException.
      return (Locale)locale.getValue();
   }

   public static final Lazy longType;
   public static final Lazy responseSource;
   public static final Lazy tag;
   public static final Lazy booleanType;
   public static final Lazy invoke;
   public static final Lazy resultType;
   public static final Lazy remoteConfig;
   public static final Lazy stringType;
   public static final Lazy screenWidth;
   public static final Lazy screenHeight;
   public static final Lazy queryType;
   public static final Lazy session;
   public static final Lazy remoteConfigType;
   public static final Lazy mutationField;
   public static final Lazy mutationType;
   public static final Lazy configSource;
   public static final Lazy auxSource;
   public static final Lazy idType;
   public static final Lazy appVersion;
   public static final Lazy locale;

   static {
      logger = new Logger(AppLazies.class);
      longType = LazyKt.lazy(LongTypeHolder.INSTANCE);
      responseSource = LazyKt.lazy(ResponseSource.INSTANCE);
      tag = LazyKt.lazy(TagHolder.INSTANCE);
      booleanType = LazyKt.lazy(BooleanTypeHolder.INSTANCE);
      invoke = LazyKt.lazy(InvokeHolder.INSTANCE);
      resultType = LazyKt.lazy(ResultTypeHolder.INSTANCE);
      remoteConfig = LazyKt.lazy(RemoteConfigHolder.INSTANCE);
      stringType = LazyKt.lazy(StringTypeHolder.INSTANCE);
      screenWidth = LazyKt.lazy(ScreenWidthHolder.INSTANCE);
      screenHeight = LazyKt.lazy(ScreenHeightHolder.INSTANCE);
      queryType = LazyKt.lazy(QueryTypeHolder.INSTANCE);
      session = LazyKt.lazy(SessionTypeHolder.INSTANCE);
      remoteConfigType = LazyKt.lazy(RemoteConfigTypeHolder.INSTANCE);
      mutationField = LazyKt.lazy(MutationFieldHolder.INSTANCE);
      mutationType = LazyKt.lazy(MutationTypeHolder.INSTANCE);
      configSource = LazyKt.lazy(ConfigSourceHolder.INSTANCE);
      auxSource = LazyKt.lazy(AuxSourceHolder.INSTANCE);
      idType = LazyKt.lazy(IdTypeHolder.INSTANCE);
      appVersion = LazyKt.lazy(AppVersionHolder.INSTANCE);
      locale = LazyKt.lazy(LocaleHolder.INSTANCE);
   }
}
