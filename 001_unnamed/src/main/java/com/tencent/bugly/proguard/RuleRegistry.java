/*
 * Caches plugin rules and strategy configs by name, fetching each from the provider of
 * ConfigCenter2 the first time it is asked for. An empty name returns null without a fetch. A null
 * result is not cached, so a name the provider does not know is fetched again on every call.
 * getStrategy falls back to getRule, so one name can resolve to either kind, and dump logs only
 * the rule cache.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RuleRegistry
{
  public float sampleRate = 1.0F;
  private final ConcurrentHashMap<String, PluginParam> ruleCache = new ConcurrentHashMap<>(10);
  /**
   * Not included in dump output.
   */
  private final ConcurrentHashMap<String, StrategyConfig> strategyCache = new ConcurrentHashMap<>(3);
  
  public final PluginParam getRule(String paramString)
  {
    if (TextUtils.isEmpty(paramString)) {
      return null;
    }
    PluginParam localPluginParam = this.ruleCache.get(paramString);
    if (localPluginParam == null)
    {
      localPluginParam = ConfigCenter2.INSTANCE.getProvider().fetchRule(paramString);
      // ConcurrentHashMap rejects null values, so only found rules are stored.
      if (localPluginParam != null) {
        this.ruleCache.put(paramString, localPluginParam);
      }
    }
    return localPluginParam;
  }
  
  public final StrategyConfig getStrategy(String paramString)
  {
    if (TextUtils.isEmpty(paramString)) {
      return null;
    }
    StrategyConfig localStrategyConfig = this.strategyCache.get(paramString);
    if (localStrategyConfig == null)
    {
      localStrategyConfig = ConfigCenter2.INSTANCE.getProvider().fetchStrategy(paramString);
      if (localStrategyConfig != null) {
        this.strategyCache.put(paramString, localStrategyConfig);
      }
    }
    // Fall back to the plugin rule when no strategy is known under this name
    if (localStrategyConfig == null) {
      // A PluginParam can be returned here as a StrategyConfig only because the compiler accepts
      // it as a subtype.
      return getRule(paramString);
    }
    return localStrategyConfig;
  }
  
  public final void dump(String paramString)
  {
    // Only dump when the log level lets info messages through
    if (Logger2.getLevel() < LogLevel.INFO.value) {
      return;
    }
    StringBuilder localStringBuilder = new StringBuilder(300);
    localStringBuilder.append("dump for ");
    localStringBuilder.append(paramString);
    localStringBuilder.append(", {");
    try
    {
      Iterator<Map.Entry<String, PluginParam>> localIterator = this.ruleCache.entrySet().iterator();
      int i = 0;
      while (localIterator.hasNext())
      {
        PluginParam localPluginParam = localIterator.next().getValue();
        // The separator goes before every entry but the first, giving for example "dump for init,
        // {a:true, b:false}".
        if (i > 0) {
          localStringBuilder.append(", ");
        }
        localStringBuilder.append(localPluginParam.name);
        localStringBuilder.append(":");
        localStringBuilder.append(localPluginParam.enabled);
        i++;
      }
    }
    catch (Throwable localThrowable)
    {
      // A failure partway through is logged, and the partial list is still closed and logged
      // below.
      Logger2.INSTANCE.exception("RMonitor_config", localThrowable);
    }
    localStringBuilder.append("}");
    Logger2.INSTANCE.info(new String[] { "RMonitor_config", localStringBuilder.toString() });
  }
}
