/*
 * Supplies the Influx serializers for the stats task run event and its error variant. They are
 * built once in a static block into an immutable map keyed by event class and exposed through one
 * shared instance. Each serializer writes, in order, start, key tag, name, optional tag and field,
 * then finish.
 */
package com.renrilin.stats.telemetry;

import com.renrilin.telemetry.InfluxEventConsumer;
import com.renrilin.telemetry.InfluxSerializerProvider;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl;
import com.renrilin.telemetry.TelemetryEvent;
import com.google.common.collect.ImmutableMap;

/**
 * Configures serialization of events from com.renrilin.stats.telemetry.StatsTaskRunnerMetrics
 */
public class StatsTaskRunnerMetricsSerializerConfig implements InfluxSerializerProvider  {

  /**
   * The constructor is private, so this is the only instance, and every caller reads the same
   * prebuilt map through it.
   */
  public static final StatsTaskRunnerMetricsSerializerConfig INSTANCE = new StatsTaskRunnerMetricsSerializerConfig();

  private static final ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> serializers;

  static {
    ImmutableMap.Builder<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> builder = ImmutableMap.builder();

    // The key tag is written even when taskName was never set, in which case getTaskName()
    // supplies null. The ordinary tag and the durationMs field are written only when their setters
    // ran, so an event with just taskName set emits no field.
    InfluxTelemetrySerializerImpl.buildEventSerializer(builder, StatsTaskRunnerMetricsEvents.StatsTaskRunEvent.class, (statsTaskRun, eventConsumer) -> {
      eventConsumer.acceptStart();
      eventConsumer.acceptKeyTag("taskName", statsTaskRun.getTaskName());
      eventConsumer.acceptName(statsTaskRun.getName$$());
      if (statsTaskRun.taskNameIsPresent$()) {
        eventConsumer.acceptTag("taskName", statsTaskRun.getTaskName());
      }
      if (statsTaskRun.durationMsIsPresent$()) {
        eventConsumer.acceptField("durationMs", statsTaskRun.getDurationMs());
      }
      eventConsumer.acceptFinish();
    });
    // Error extends the run event but gets its own entry, with the same steps plus errorType$$ and
    // errorMsg$$, which are always written.
    InfluxTelemetrySerializerImpl.buildEventSerializer(builder, StatsTaskRunnerMetricsEvents.StatsTaskRunEvent.Error.class, (statsTaskRun, eventConsumer) -> {
      eventConsumer.acceptStart();
      eventConsumer.acceptKeyTag("taskName", statsTaskRun.getTaskName());
      eventConsumer.acceptName(statsTaskRun.getName$$());
      if (statsTaskRun.taskNameIsPresent$()) {
        eventConsumer.acceptTag("taskName", statsTaskRun.getTaskName());
      }
      if (statsTaskRun.durationMsIsPresent$()) {
        eventConsumer.acceptField("durationMs", statsTaskRun.getDurationMs());
      }
      eventConsumer.acceptField("errorType$$", statsTaskRun.getErrorType$$());
      eventConsumer.acceptField("errorMsg$$", statsTaskRun.getErrorMsg$$());
      eventConsumer.acceptFinish();
    });

    // ImmutableMap.Builder rejects duplicate keys at build(), so registering the same event class
    // twice would make class initialization fail.
    serializers = builder.build();
  }

  private StatsTaskRunnerMetricsSerializerConfig() {
  }

  @Override
  public ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> getSerializers() {
    return serializers;
  }

}
