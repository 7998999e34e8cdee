/*
 * Configures and runs an HTTP client as a managed lifecycle component, with its own buffers,
 * timeouts, worker pool and connector. The constructor fixes the settings, and doStart turns them
 * into buffer types and timer durations. It then creates a worker pool if none is set, adds a
 * connector, calls the parent start and launches a loop that ticks two timeout queues every 200 ms
 * while the client runs. doStop cancels every queued exchange, clears both queues, calls the
 * parent stop and detaches the connector. Attribute and buffer-set calls delegate to held stores.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketException;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class EmbeddedHttpClient extends ManagedLifeCycle implements BufferSettings, AttributeHolder {

	public final int selectorType;
	public final boolean useDirectBuffers;
	public final boolean statisticsEnabled;
	public final int maxConnectionsPerAddress;
	public final int maxConnectionsPerHost;
	public final ConcurrentHashMap destinations;
	public final long idleTimeout;
	public long blockingTimeout;
	public int reaperInterval;
	public LifeCycleComponent httpClient;
	public LifeCycleComponent connector;
	public final TimeoutQueue blockingTimer;
	public final TimeoutQueue idleTimer;
	public final AttributeStore sessionAttributes;
	public final DualBufferPipeline transportConfig;
	public final SslContextProvider sslContextFactory;

	public EmbeddedHttpClient() {
		super();

		sslContextFactory = new SslContextProvider();

		// A selector type of 2 picks SelectorConnector in doStart and 0 picks byte-array buffers;
		// any other value uses direct buffers with the blocking connector.
		this.selectorType = 2;
		this.useDirectBuffers = true;
		this.statisticsEnabled = true;
		this.maxConnectionsPerAddress = Integer.MAX_VALUE;
		this.maxConnectionsPerHost = Integer.MAX_VALUE;
		this.destinations = new ConcurrentHashMap();
		this.idleTimeout = 20000L;
		this.blockingTimeout = 320000L;
		this.reaperInterval = 75000;
		this.blockingTimer = new TimeoutQueue();
		this.idleTimer = new TimeoutQueue();
		this.sessionAttributes = new AttributeStore();
		this.transportConfig = new DualBufferPipeline();
		this.addBean(this.sslContextFactory);
		this.addBean(this.transportConfig);
	}

	@Override
	public final void doStart() {
		if (this.selectorType == 0) {
			this.transportConfig.leftFormat = BufferSet.Type.BYTE_ARRAY;
			this.transportConfig.leftEncoding = BufferSet.Type.BYTE_ARRAY;
			this.transportConfig.rightFormat = BufferSet.Type.BYTE_ARRAY;
			this.transportConfig.rightEncoding = BufferSet.Type.BYTE_ARRAY;
		} else {
			this.transportConfig.leftFormat = BufferSet.Type.DIRECT;
			this.transportConfig.leftEncoding = this.useDirectBuffers ? BufferSet.Type.DIRECT : BufferSet.Type.INDIRECT;
			this.transportConfig.rightFormat = BufferSet.Type.DIRECT;
			this.transportConfig.rightEncoding = this.useDirectBuffers ? BufferSet.Type.DIRECT : BufferSet.Type.INDIRECT;
		}

		// Each queue gets its duration and a starting timestamp before the tick loop starts.
		this.blockingTimer.duration = this.blockingTimeout;
		this.blockingTimer.now = System.currentTimeMillis();
		this.idleTimer.duration = this.idleTimeout;
		this.idleTimer.now = System.currentTimeMillis();

		if (this.httpClient == null) {
			ClientInstance client = new ClientInstance();
			client.maxThreads = 16;
			// The minimum is lowered so that it never exceeds the new maximum of 16.
			if (client.minThreads > 16) {
				client.minThreads = 16;
			}

			client.daemon = true;
			if (client.isRunning()) {
				throw new IllegalStateException("started");
			}
			client.name = "HttpClient";
			this.httpClient = client;
			this.addBean(this.httpClient, true);
		}

		// A new connector is created on every start, while an existing worker pool is reused.
		this.connector = (LifeCycleComponent) (this.selectorType == 2 ? new SelectorConnector(this) : new BlockingSocketConnector(this));
		this.addBean((LifeCycleComponent) this.connector, true);
		// The tick loop is dispatched only after the parent start returns.
		super.doStart();
		// Advances both timeout queues while the client is running.
		((RunnableDispatcher) this.httpClient).dispatch(new Runnable() {
			@Override
			public final void run() {
				while (EmbeddedHttpClient.this.isRunning()) {
					EmbeddedHttpClient.this.blockingTimer.tick(System.currentTimeMillis());
					// The idle queue reads the blocking queue's now field rather than the clock.
					EmbeddedHttpClient.this.idleTimer.tick(EmbeddedHttpClient.this.blockingTimer.now);

					try {
						// An interrupt is swallowed, and the loop ends only once isRunning turns
						// false.
						Thread.sleep(200L);
					} catch (InterruptedException ignored) {
					}
				}

			}
		});
	}

	@Override
	public final void doStop() throws InterruptedException, SocketException {
		Iterator destinationIterator = this.destinations.values().iterator();

		while (destinationIterator.hasNext()) {
			Destination destination = (Destination) destinationIterator.next();
			synchronized (destination) {
				Iterator exchangeIterator = destination.exchanges.iterator();

				while (exchangeIterator.hasNext()) {
					ExchangeHandle suspended = (ExchangeHandle) exchangeIterator.next();
					suspended.cancel();
				}
			}
		}

		this.blockingTimer.cancelAll();
		this.idleTimer.cancelAll();
		super.doStop();
		// Only a ClientInstance pool is detached and cleared; a pool of any other type stays set
		// for the next start.
		if (this.httpClient instanceof ClientInstance) {
			this.removeBean(this.httpClient);
			this.httpClient = null;
		}

		this.removeBean(this.connector);
	}

	@Override
	public final Object getAttribute(String key) {
		return this.sessionAttributes.attributes.get(key);
	}

	@Override
	public final BufferSet getRequestConfig() {
		return this.transportConfig.requestBuffers;
	}

	@Override
	public final BufferSet getResponseConfig() {
		return this.transportConfig.responseBuffers;
	}

	@Override
	public final void removeAttribute(String key) {
		this.sessionAttributes.removeAttribute(key);
	}

	@Override
	public final void setAttribute(Object value, String key) {
		this.sessionAttributes.setAttribute(value, key);
	}

	@Override
	public final void clearAttributes() {
		this.sessionAttributes.clearAttributes();
	}

	/**
	 * The worker pool type that doStart creates when none is set.
	 */
	public static final class ClientInstance extends WorkerThreadPool {
	}

	public interface ExchangeListener extends ClientEventListener {
		void onConnect(Destination destination) throws IOException;
	}
}
