/* Stand-in for libgojni, the native library of the gomobile bindings pelvovel.Pelvovel (tunnel protocol V1) and
 * tpps.Tpps (V2), which is not in the repository; go.Seq loads it. The real libraries reach the NAS through relay
 * and P2P servers. Here the tunnel is a plain TCP forwarder: startWithPort listens on 127.0.0.1 (port 0 picks one)
 * and startWithSocket on a local socket path, and each connection is forwarded to the configured server
 * (setServer, or server_host/server_port of applyConfigJSON). Built by build/prepare.py (step "native") into
 * target/native. */
#include <jni.h>
#include <netdb.h>
#include <netinet/in.h>
#include <arpa/inet.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/un.h>
#include <unistd.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char server_host[256];
static long server_port = 7001;
static int listen_fd = -1;

/* Connection status: 0 stopped, 1 the tunnel is listening. */
static jlong status(void) {
    pthread_mutex_lock(&lock);
    jlong s = listen_fd >= 0 ? 1 : 0;
    pthread_mutex_unlock(&lock);
    return s;
}

static int connect_server(void) {
    char host[256], port[16];
    pthread_mutex_lock(&lock);
    snprintf(host, sizeof host, "%s", server_host);
    snprintf(port, sizeof port, "%ld", server_port);
    pthread_mutex_unlock(&lock);
    struct addrinfo hints = {0}, *res, *ai;
    hints.ai_socktype = SOCK_STREAM;
    if (host[0] == 0 || getaddrinfo(host, port, &hints, &res) != 0) return -1;
    int fd = -1;
    for (ai = res; ai; ai = ai->ai_next) {
        fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
        if (fd >= 0 && connect(fd, ai->ai_addr, ai->ai_addrlen) == 0) break;
        if (fd >= 0) close(fd);
        fd = -1;
    }
    freeaddrinfo(res);
    return fd;
}

/* Copies bytes both ways between a client and the server until either side closes. */
static void *pump(void *arg) {
    int client = (int) (long) arg, server = connect_server();
    if (server >= 0) {
        struct pollfd fds[2] = {{client, POLLIN, 0}, {server, POLLIN, 0}};
        char buf[16384];
        for (;;) {
            if (poll(fds, 2, -1) < 0) break;
            int from = (fds[0].revents & (POLLIN | POLLHUP)) ? 0 : (fds[1].revents & (POLLIN | POLLHUP)) ? 1 : -1;
            if (from < 0) continue;
            ssize_t n = read(fds[from].fd, buf, sizeof buf);
            if (n <= 0 || write(fds[1 - from].fd, buf, (size_t) n) != n) break;
        }
        close(server);
    }
    close(client);
    return NULL;
}

static void *accept_loop(void *arg) {
    int fd = (int) (long) arg;
    for (;;) {
        int client = accept(fd, NULL, NULL);
        if (client < 0) break;
        pthread_t t;
        if (pthread_create(&t, NULL, pump, (void *) (long) client) == 0) pthread_detach(t); else close(client);
    }
    return NULL;
}

static void stop_tunnel(void) {
    pthread_mutex_lock(&lock);
    if (listen_fd >= 0) {
        shutdown(listen_fd, SHUT_RDWR);
        close(listen_fd);
        listen_fd = -1;
    }
    pthread_mutex_unlock(&lock);
}

/* Starts listening on fd and forwarding; returns 0, or -1 when no server is configured or it cannot start. */
static int start_tunnel(int fd) {
    pthread_t t;
    if (listen(fd, 16) != 0 || server_host[0] == 0) {
        close(fd);
        return -1;
    }
    stop_tunnel();
    pthread_mutex_lock(&lock);
    listen_fd = fd;
    pthread_mutex_unlock(&lock);
    if (pthread_create(&t, NULL, accept_loop, (void *) (long) fd) != 0) {
        stop_tunnel();
        return -1;
    }
    pthread_detach(t);
    return 0;
}

static jlong start_port(jlong port) {
    struct sockaddr_in addr = {0};
    socklen_t len = sizeof addr;
    int one = 1, fd = socket(AF_INET, SOCK_STREAM, 0);
    if (fd < 0) return -1;
    setsockopt(fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
    addr.sin_family = AF_INET;
    addr.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    addr.sin_port = htons((unsigned short) port);
    if (bind(fd, (struct sockaddr *) &addr, sizeof addr) != 0 || getsockname(fd, (struct sockaddr *) &addr, &len) != 0) {
        close(fd);
        return -1;
    }
    return start_tunnel(fd) == 0 ? ntohs(addr.sin_port) : -1;
}

static jlong start_socket(JNIEnv *env, jstring path) {
    struct sockaddr_un addr = {0};
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    addr.sun_family = AF_UNIX;
    snprintf(addr.sun_path, sizeof addr.sun_path, "%s", p);
    (*env)->ReleaseStringUTFChars(env, path, p);
    unlink(addr.sun_path);
    int fd = socket(AF_UNIX, SOCK_STREAM, 0);
    if (fd < 0) return -1;
    if (bind(fd, (struct sockaddr *) &addr, sizeof addr) != 0) {
        close(fd);
        return -1;
    }
    return start_tunnel(fd);
}

static void set_server(JNIEnv *env, jstring host, jlong port) {
    const char *h = (*env)->GetStringUTFChars(env, host, NULL);
    pthread_mutex_lock(&lock);
    snprintf(server_host, sizeof server_host, "%s", h);
    server_port = port;
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, host, h);
}

/* pelvovel.Pelvovel (V1) */
JNIEXPORT void JNICALL Java_pelvovel_Pelvovel__1init(JNIEnv *env, jclass c) {}
JNIEXPORT jlong JNICALL Java_pelvovel_Pelvovel_getConnectStatus(JNIEnv *env, jclass c) { return status(); }
JNIEXPORT jstring JNICALL Java_pelvovel_Pelvovel_getVersion(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, "stand-in"); }
JNIEXPORT void JNICALL Java_pelvovel_Pelvovel_setServer(JNIEnv *env, jclass c, jstring host, jlong port) { set_server(env, host, port); }
JNIEXPORT jlong JNICALL Java_pelvovel_Pelvovel_startWithPort(JNIEnv *env, jclass c, jlong port) { return start_port(port); }
JNIEXPORT jlong JNICALL Java_pelvovel_Pelvovel_startWithSocket(JNIEnv *env, jclass c, jstring path) { return start_socket(env, path); }
JNIEXPORT void JNICALL Java_pelvovel_Pelvovel_stop(JNIEnv *env, jclass c) { stop_tunnel(); }
/* Relay, STUN, visitor and log settings: the forwarder has no relay or STUN step, so they change nothing. */
#define IGNORED(name) JNIEXPORT void JNICALL Java_pelvovel_Pelvovel_##name(JNIEnv *env, jclass c, jstring s) {}
IGNORED(setLogFile) IGNORED(setLogLevel) IGNORED(setRunId) IGNORED(setStartIp) IGNORED(setStunRealm)
IGNORED(setStunServer) IGNORED(setStunUserName) IGNORED(setToken) IGNORED(setVisitSecretKey) IGNORED(setVisitServer)
IGNORED(setVisitorName)

/* tpps.Tpps (V2) */
static const char *json_value(const char *json, const char *key, char *out, size_t size) {
    char pattern[64];
    snprintf(pattern, sizeof pattern, "\"%s\"", key);
    const char *p = strstr(json, pattern);
    out[0] = 0;
    if (!p) return out;
    p = strchr(p + strlen(pattern), ':');
    if (!p) return out;
    p++;
    while (*p == ' ') p++;
    size_t n = 0;
    if (*p == '"') {
        p++;
        while (*p && *p != '"' && n + 1 < size) out[n++] = *p++;
    } else {
        while (*p && *p != ',' && *p != '}' && n + 1 < size) out[n++] = *p++;
    }
    out[n] = 0;
    return out;
}

JNIEXPORT void JNICALL Java_tpps_Tpps__1init(JNIEnv *env, jclass c) {}
JNIEXPORT jstring JNICALL Java_tpps_Tpps_applyConfigJSON(JNIEnv *env, jclass c, jstring config) {
    const char *json = (*env)->GetStringUTFChars(env, config, NULL);
    char host[256], port[32];
    json_value(json, "server_host", host, sizeof host);
    json_value(json, "server_port", port, sizeof port);
    (*env)->ReleaseStringUTFChars(env, config, json);
    pthread_mutex_lock(&lock);
    snprintf(server_host, sizeof server_host, "%s", host);
    server_port = port[0] ? atol(port) : 7001;
    pthread_mutex_unlock(&lock);
    return (*env)->NewStringUTF(env, host[0] ? "ok" : "no server_host");
}
JNIEXPORT jlong JNICALL Java_tpps_Tpps_getConnectStatus(JNIEnv *env, jclass c) { return status(); }
JNIEXPORT jstring JNICALL Java_tpps_Tpps_getVersion(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, "stand-in"); }
JNIEXPORT jlong JNICALL Java_tpps_Tpps_startWithPort(JNIEnv *env, jclass c, jlong port) { return start_port(port); }
JNIEXPORT jlong JNICALL Java_tpps_Tpps_startWithSocket(JNIEnv *env, jclass c, jstring path) { return start_socket(env, path); }
JNIEXPORT void JNICALL Java_tpps_Tpps_stop(JNIEnv *env, jclass c) { stop_tunnel(); }
