/*
 * libSockets: stand-in for the app's native library "Sockets", which is not in the repository.
 * It is the phone's end of the link to the PC program (com.nornenix.pc.network.NetWork declares
 * its methods; stubs/pc/pc.c is the other end), written from NetWork's callers over plain UDP
 * and TCP. Events go up as JSON through NetWork.OnNetWorkEvent(String) from the library's own
 * threads. Built by the Maven build (gcc, into target/native) and found through
 * java.library.path.
 *
 * Setting: the Java system property "sockets.discovery", a comma list of host:port that
 * SendBroadcas() and StartDiscoverDevice() send the discovery datagram to (127.0.0.1:PORT here,
 * a LAN broadcast address on a network). Unset, nothing is sent. Every other address comes from
 * the PC's answer.
 *
 * Wire format: UTF-8 JSON, one object on one line ending in "\n". ME is the phone's identity
 * {"deviceid","devicetype","devicename","userid","username"} set through SetDeviceID etc.,
 * PC the same for the PC (devicetype "PC"), FILE {"fileid","filemd5","filename","filepath",
 * "filesize","filesize64","filetype"}.
 *  Discovery, UDP. Phone to each setting address: {"cmd":"Discover","userinfo":ME}. The PC
 *    answers the sender with PC plus "port", its TCP port; the phone reports it as event 2000.
 *  Command connection, TCP to the answer's address and port. Phone to PC:
 *    {"cmd":"Connect","userinfo":ME} first, then
 *    {"cmd":"Register"|"CheckRegister"|"Unregister"|"UpdateUserInfo","userinfo":ME},
 *    {"cmd":"SyncFileCount"|"SyncFileReq"|"SyncFileAck","param":P} (P: the app's JSON as given),
 *    {"cmd":"SyncFileCountAck","count":N,"results":R}, {"cmd":"CancelAllSendFile"},
 *    {"cmd":"CancelAllRecvFile"}.
 *    PC to phone: events with the app's ids, passed up as they come:
 *    2004 {"data":PC}, 2051 {"results","userinfo":PC} (results 1: too many devices),
 *    2055 {"bind","userinfo":PC}, 2053 and 2052 {"results","userinfo":PC}, 2091,
 *    2018 {"files":[{"fileid","filename","filemd5","sync"}]}, 2090 {"count","user":{"deviceid",
 *    "devicename"}}, 2017 {"deviceid","syncid","files":[FILE]}, 2016 {"data":FILE+"deviceid"},
 *    2061, 2063 {"files":[{"md5"}]}, 2062 {"userinfo":{"deviceid"}}, 2081.
 *  File connections, TCP to the same port:
 *    {"cmd":"SendFile","deviceid":ME.deviceid,"filetype":T,"size":N,"file":PATHJSON,
 *    "prop":PROPJSON|null}, then N raw bytes; the PC answers {"results":0|1}. One send channel
 *    per PC carries the files one after another until AsyncCloseSendFileChannel.
 *    {"cmd":"RecvFile","deviceid":ME.deviceid,"file":FILE}; the PC answers {"results":0,"size":N}
 *    and N raw bytes (or {"results":1}); the phone answers {"results":0|1} once it is stored.
 *  GetDevices() gives {"devices":[PC+"ip"+"port"]} for the PCs that answered the last
 *  SendBroadcas and those connected. Connect2Server(ip, port) connects to a command port
 *  directly. With SetAutoRecv(true) the library answers 2090, 2017 and 2016 itself and saves
 *  into SetSavePath's folder.
 *  Events made here: 2000, 2006 (connect failed), 2047 (the PC closed the command connection),
 *  2105, 2104, 2101 (send start, progress, end), 2103, 2102 (receive progress, end), 2034, 2033
 *  (cancel done). A cancelled or cut transfer sends no end event.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <fcntl.h>
#include <netdb.h>
#include <netinet/in.h>
#include <pthread.h>
#include <sys/stat.h>
#include <unistd.h>

#include "wire.h"

#define JS(s) jstr((char[8300]) {0}, 8300, (s))
#define LINE 20000

typedef struct dev {
	char id[128], type[32], name[256], uid[128], uname[256];
	struct sockaddr_in addr;
	int cmd, connecting, closing;   /* command connection */
	int ch, busy;                   /* send channel, a send running on it */
	unsigned ticket, serving;       /* sends and closes run in call order */
	int sgen, rgen;                 /* bumped by a cancel or a lost connection */
	int rsock;                      /* running receive */
	struct dev *next;
} dev;

static JavaVM *vm;
static jobject net;
static jmethodID onEvent, strInit, getBytes;
static jclass strCls;
static jstring utf8;
static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t cv = PTHREAD_COND_INITIALIZER;
static dev *devs;
static char me_id[128], me_name[256], me_type[32], me_uid[128], me_uname[256];
static char targets[1024], savepath[4096];
static int udp = -1, discovering, autorecv;

static void emit(const char *js)
{
	JNIEnv *e;
	if (!net || (*vm)->GetEnv(vm, (void **) &e, JNI_VERSION_1_6) != JNI_OK)
		return;
	jsize n = (jsize) strlen(js);
	jbyteArray b = (*e)->NewByteArray(e, n);
	(*e)->SetByteArrayRegion(e, b, 0, n, (const jbyte *) js);
	jstring s = (*e)->NewObject(e, strCls, strInit, b, utf8);
	(*e)->CallVoidMethod(e, net, onEvent, s);
	if ((*e)->ExceptionCheck(e)) {
		(*e)->ExceptionDescribe(e);
		(*e)->ExceptionClear(e);
	}
	(*e)->DeleteLocalRef(e, s);
	(*e)->DeleteLocalRef(e, b);
}

/* Java string to malloc'd UTF-8. */
static char *cstr(JNIEnv *e, jstring s)
{
	if (!s)
		return strdup("");
	jbyteArray b = (*e)->CallObjectMethod(e, s, getBytes, utf8);
	jsize n = (*e)->GetArrayLength(e, b);
	char *r = malloc(n + 1);
	(*e)->GetByteArrayRegion(e, b, 0, n, (jbyte *) r);
	r[n] = 0;
	(*e)->DeleteLocalRef(e, b);
	return r;
}

static void ensure(JNIEnv *e, jobject self)
{
	pthread_mutex_lock(&mu);
	if (!net) {
		(*e)->GetJavaVM(e, &vm);
		strCls = (*e)->NewGlobalRef(e, (*e)->FindClass(e, "java/lang/String"));
		strInit = (*e)->GetMethodID(e, strCls, "<init>", "([BLjava/lang/String;)V");
		getBytes = (*e)->GetMethodID(e, strCls, "getBytes", "(Ljava/lang/String;)[B");
		utf8 = (*e)->NewGlobalRef(e, (*e)->NewStringUTF(e, "UTF-8"));
		onEvent = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, self), "OnNetWorkEvent", "(Ljava/lang/String;)V");
		net = (*e)->NewGlobalRef(e, self);
	}
	pthread_mutex_unlock(&mu);
}

struct start { void (*fn)(void *); void *arg; };

static void *trampoline(void *a)
{
	struct start st = *(struct start *) a;
	JNIEnv *e;
	free(a);
	(*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &e, NULL);
	st.fn(st.arg);
	(*vm)->DetachCurrentThread(vm);
	return NULL;
}

static void spawn(void (*fn)(void *), void *arg)
{
	pthread_t t;
	struct start *st = malloc(sizeof *st);
	st->fn = fn;
	st->arg = arg;
	pthread_create(&t, NULL, trampoline, st);
	pthread_detach(t);
}

static dev *find(const char *id)
{
	for (dev *d = devs; d; d = d->next)
		if (strcmp(d->id, id) == 0)
			return d;
	return NULL;
}

static dev *find_add(const char *id)
{
	dev *d = find(id);
	if (!d) {
		d = calloc(1, sizeof *d);
		snprintf(d->id, sizeof d->id, "%s", id);
		d->cmd = d->ch = d->rsock = -1;
		d->next = devs;
		devs = d;
	}
	return d;
}

static void set_identity(dev *d, const char *js)
{
	jget(js, "devicetype", d->type, sizeof d->type);
	jget(js, "devicename", d->name, sizeof d->name);
	jget(js, "userid", d->uid, sizeof d->uid);
	jget(js, "username", d->uname, sizeof d->uname);
}

static char *dev_json(char *out, size_t n, dev *d)
{
	snprintf(out, n, "{\"deviceid\":%s,\"devicetype\":%s,\"devicename\":%s,\"userid\":%s,\"username\":%s}",
		JS(d->id), JS(d->type), JS(d->name), JS(d->uid), JS(d->uname));
	return out;
}

static char *me_json(char *out, size_t n)
{
	pthread_mutex_lock(&mu);
	snprintf(out, n, "{\"deviceid\":%s,\"devicetype\":%s,\"devicename\":%s,\"userid\":%s,\"username\":%s}",
		JS(me_id), JS(me_type), JS(me_name), JS(me_uid), JS(me_uname));
	pthread_mutex_unlock(&mu);
	return out;
}

static void my_id(char *out, size_t n)
{
	pthread_mutex_lock(&mu);
	snprintf(out, n, "%s", me_id);
	pthread_mutex_unlock(&mu);
}

static int sendcmd(const char *id, const char *line)
{
	int r = -1;
	pthread_mutex_lock(&mu);
	dev *d = find(id);
	if (d && d->cmd >= 0)
		r = sendline(d->cmd, line);
	pthread_mutex_unlock(&mu);
	return r;
}

static int tcp_connect(struct sockaddr_in a)
{
	int s = socket(AF_INET, SOCK_STREAM, 0);
	if (s >= 0 && connect(s, (struct sockaddr *) &a, sizeof a) < 0) {
		close(s);
		s = -1;
	}
	return s;
}

/* ---- discovery ---- */

static void disc_loop(void *unused)
{
	char buf[4096], id[128], data[4096], ev[4200];
	for (;;) {
		struct sockaddr_in from;
		socklen_t fl = sizeof from;
		ssize_t n = recvfrom(udp, buf, sizeof buf - 1, 0, (struct sockaddr *) &from, &fl);
		if (n < 0 && errno == EINTR)
			continue;
		if (n < 0)
			return;
		buf[n] = 0;
		if (!jget(buf, "deviceid", id, sizeof id) || !jnum(buf, "port", 0))
			continue;
		pthread_mutex_lock(&mu);
		dev *d = find_add(id);
		set_identity(d, buf);
		d->addr = from;
		d->addr.sin_port = htons((unsigned short) jnum(buf, "port", 0));
		dev_json(data, sizeof data, d);
		pthread_mutex_unlock(&mu);
		snprintf(ev, sizeof ev, "{\"eventid\":2000,\"data\":%s}", data);
		emit(ev);
	}
}

static void start_udp(void)
{
	pthread_mutex_lock(&mu);
	if (udp < 0) {
		int on = 1;
		udp = socket(AF_INET, SOCK_DGRAM, 0);
		setsockopt(udp, SOL_SOCKET, SO_BROADCAST, &on, sizeof on);
		spawn(disc_loop, NULL);
	}
	pthread_mutex_unlock(&mu);
}

static void read_setting(JNIEnv *e)
{
	jclass sys = (*e)->FindClass(e, "java/lang/System");
	jmethodID gp = (*e)->GetStaticMethodID(e, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring v = (*e)->CallStaticObjectMethod(e, sys, gp, (*e)->NewStringUTF(e, "sockets.discovery"));
	char *s = cstr(e, v);
	pthread_mutex_lock(&mu);
	snprintf(targets, sizeof targets, "%s", s);
	pthread_mutex_unlock(&mu);
	free(s);
}

static int broadcast(void)
{
	char list[1024], msg[4200], me[4096];
	int sent = 0;
	snprintf(msg, sizeof msg, "{\"cmd\":\"Discover\",\"userinfo\":%s}", me_json(me, sizeof me));
	pthread_mutex_lock(&mu);
	snprintf(list, sizeof list, "%s", targets);
	pthread_mutex_unlock(&mu);
	for (char *save, *t = strtok_r(list, ",", &save); t; t = strtok_r(NULL, ",", &save)) {
		char *port = strrchr(t, ':');
		struct addrinfo hints = {.ai_family = AF_INET, .ai_socktype = SOCK_DGRAM}, *ai;
		if (!port)
			continue;
		*port++ = 0;
		if (getaddrinfo(t, port, &hints, &ai) != 0)
			continue;
		if (sendto(udp, msg, strlen(msg), 0, ai->ai_addr, ai->ai_addrlen) > 0)
			sent = 1;
		freeaddrinfo(ai);
	}
	return sent;
}

static void disc_repeat(void *unused)
{
	while (discovering) {
		broadcast();
		sleep(3);
	}
}

/* ---- transfers ---- */

typedef struct job {
	dev *d;
	unsigned ticket;
	int gen, type, fd;
	long long size;
	char name[1024], *hdr, *file, dest[4096];
} job;

static void send_event(int id, job *j, long long cur, const char *pc)
{
	char ev[LINE];
	if (id == 2104)
		snprintf(ev, sizeof ev, "{\"eventid\":2104,\"data\":{\"filetype\":%d,\"cursize\":%lld,\"totalsize\":%lld,"
			"\"cursize64\":\"%lld\",\"totalsize64\":\"%lld\",\"filename\":%s,\"deviceid\":%s,\"userid\":\"\",\"username\":\"\"}}",
			j->type, cur, j->size, cur, j->size, JS(j->name), JS(pc));
	else
		snprintf(ev, sizeof ev, "{\"eventid\":%d,\"results\":%lld,\"data\":{\"filetype\":%d,\"filename\":%s,\"deviceid\":%s}}",
			id, cur, j->type, JS(j->name), JS(pc));
	emit(ev);
}

static void send_run(void *a)
{
	job *j = a;
	dev *d = j->d;
	char line[256];
	int ch, res = 1, cut = 0;
	pthread_mutex_lock(&mu);
	while (d->serving != j->ticket)
		pthread_cond_wait(&cv, &mu);
	if (j->gen != d->sgen || d->cmd < 0)
		goto done;
	if (d->ch < 0) {
		struct sockaddr_in addr = d->addr;
		pthread_mutex_unlock(&mu);
		ch = tcp_connect(addr);
		pthread_mutex_lock(&mu);
		if (ch >= 0 && j->gen != d->sgen) {
			close(ch);
			goto done;
		}
		d->ch = ch;
	}
	ch = d->ch;
	d->busy = 1;
	pthread_mutex_unlock(&mu);
	send_event(2105, j, 0, d->id);
	if (ch >= 0 && sendline(ch, j->hdr) == 0) {
		char buf[65536];
		long long cur = 0, last = 0;
		ssize_t n = 1;
		while (cur < j->size && (n = read(j->fd, buf, sizeof buf)) > 0 && writeall(ch, buf, n) == 0) {
			cur += n;
			if (cur == j->size || cur - last >= (1 << 20)) {
				send_event(2104, j, cur, d->id);
				last = cur;
			}
		}
		if (cur == j->size && readline(ch, line, sizeof line) >= 0)
			res = (int) jnum(line, "results", 1);
		else
			cut = 1;
	} else {
		cut = 1;
	}
	pthread_mutex_lock(&mu);
	d->busy = 0;
	if (cut && ch >= 0) {
		shutdown(ch, SHUT_RDWR);
		close(ch);
		d->ch = -1;
	}
	if (j->gen == d->sgen)
		send_event(2101, j, res, d->id);
done:
	d->serving++;
	pthread_cond_broadcast(&cv);
	pthread_mutex_unlock(&mu);
	close(j->fd);
	free(j->hdr);
	free(j);
}

static void close_run(void *a)
{
	job *j = a;
	dev *d = j->d;
	pthread_mutex_lock(&mu);
	while (d->serving != j->ticket)
		pthread_cond_wait(&cv, &mu);
	if (d->ch >= 0) {
		close(d->ch);
		d->ch = -1;
	}
	d->serving++;
	pthread_cond_broadcast(&cv);
	pthread_mutex_unlock(&mu);
	free(j);
}

static void recv_run(void *a)
{
	job *j = a;
	dev *d = j->d;
	char line[LINE], ev[LINE], md5[64], fid[32];
	int s, out = -1, res = 1;
	long long cur = 0;
	pthread_mutex_lock(&mu);
	struct sockaddr_in addr = d->addr;
	pthread_mutex_unlock(&mu);
	jget(j->file, "filename", j->name, sizeof j->name);
	jget(j->file, "filemd5", md5, sizeof md5);
	jget(j->file, "fileid", fid, sizeof fid);
	j->type = (int) jnum(j->file, "filetype", 0);
	s = tcp_connect(addr);
	pthread_mutex_lock(&mu);
	if (s >= 0 && j->gen == d->rgen)
		d->rsock = s;
	pthread_mutex_unlock(&mu);
	my_id(line, 128);
	snprintf(ev, sizeof ev, "{\"cmd\":\"RecvFile\",\"deviceid\":%s,\"file\":%s}", JS(line), j->file);
	if (s >= 0 && d->rsock == s && sendline(s, ev) == 0 && readline(s, line, sizeof line) >= 0
	    && jnum(line, "results", 1) == 0 && (out = open(j->dest, O_WRONLY | O_CREAT | O_TRUNC, 0644)) >= 0) {
		char buf[65536];
		long long last = 0;
		ssize_t n;
		j->size = jnum(line, "size", 0);
		while (cur < j->size && (n = recv(s, buf, j->size - cur < (long long) sizeof buf ? (size_t) (j->size - cur) : sizeof buf, 0)) > 0
		       && write(out, buf, n) == n) {
			cur += n;
			if (cur == j->size || cur - last >= (1 << 20)) {
				snprintf(ev, sizeof ev, "{\"eventid\":2103,\"data\":{\"filetype\":%d,\"cursize\":%lld,\"totalsize\":%lld,"
					"\"cursize64\":\"%lld\",\"totalsize64\":\"%lld\",\"filename\":%s,\"deviceid\":%s,\"userid\":\"\",\"username\":\"\"}}",
					j->type, cur, j->size, cur, j->size, JS(j->name), JS(d->id));
				emit(ev);
				last = cur;
			}
		}
		res = close(out) == 0 && cur == j->size ? 0 : 1;
	}
	if (res && out >= 0)
		unlink(j->dest);
	pthread_mutex_lock(&mu);
	if (j->gen == d->rgen) {
		snprintf(ev, sizeof ev, "{\"eventid\":2102,\"results\":%d,\"data\":{\"deviceid\":%s,\"fileid\":%s,\"filemd5\":%s,"
			"\"filename\":%s,\"filepath\":%s,\"filesize\":%lld,\"filesize64\":\"%lld\",\"filetype\":%d}}",
			res, JS(d->id), *fid ? fid : "0", JS(md5), JS(j->name), JS(j->dest), cur, cur, j->type);
		emit(ev);
	}
	if (d->rsock == s)
		d->rsock = -1;
	pthread_mutex_unlock(&mu);
	if (s >= 0) {
		sendline(s, res ? "{\"results\":1}" : "{\"results\":0}");
		close(s);
	}
	free(j->file);
	free(j);
}

static int start_recv(const char *id, const char *dest, const char *file)
{
	pthread_mutex_lock(&mu);
	dev *d = find(id);
	if (!d || d->cmd < 0) {
		pthread_mutex_unlock(&mu);
		return -1;
	}
	job *j = calloc(1, sizeof *j);
	j->d = d;
	j->gen = d->rgen;
	pthread_mutex_unlock(&mu);
	snprintf(j->dest, sizeof j->dest, "%s", dest);
	j->file = strdup(file);
	spawn(recv_run, j);
	return 0;
}

/* ---- command connection ---- */

static void on_line(dev *d, const char *line)
{
	char id[128], cmd[LINE], dest[8192], name[1024];
	int ev = (int) jnum(line, "eventid", 0);
	pthread_mutex_lock(&mu);
	snprintf(id, sizeof id, "%s", d->id);
	if (ev == 2004)
		set_identity(d, line);
	int autor = autorecv;
	pthread_mutex_unlock(&mu);
	if (autor && ev == 2090) {
		snprintf(cmd, sizeof cmd, "{\"cmd\":\"SyncFileCountAck\",\"count\":%lld,\"results\":0}", jnum(line, "count", 0));
		sendcmd(id, cmd);
	} else if (autor && ev == 2017) {
		snprintf(cmd, sizeof cmd, "{\"cmd\":\"SyncFileAck\",\"param\":{\"deviceid\":%s,\"files\":[{\"fileid\":%lld,\"sync\":1}]}}",
			JS(id), jnum(line, "fileid", 0));
		sendcmd(id, cmd);
	} else if (autor && ev == 2016) {
		jget(line, "filename", name, sizeof name);
		snprintf(dest, sizeof dest, "%s/%s", savepath, strrchr(name, '/') ? strrchr(name, '/') + 1 : name);
		start_recv(id, dest, line);
	} else {
		emit(line);
	}
}

static void conn_run(void *a)
{
	dev *d = a;
	char line[LINE], me[4096], ev[512];
	pthread_mutex_lock(&mu);
	struct sockaddr_in addr = d->addr;
	pthread_mutex_unlock(&mu);
	int s = tcp_connect(addr);
	pthread_mutex_lock(&mu);
	d->connecting = 0;
	if (s >= 0) {
		d->cmd = s;
		d->closing = 0;
	}
	snprintf(ev, sizeof ev, "{\"eventid\":2006,\"deviceid\":%s}", JS(d->id));
	pthread_mutex_unlock(&mu);
	if (s < 0) {
		emit(ev);
		return;
	}
	snprintf(line, sizeof line, "{\"cmd\":\"Connect\",\"userinfo\":%s}", me_json(me, sizeof me));
	if (sendline(s, line) == 0)
		while (readline(s, line, sizeof line) >= 0)
			on_line(d, line);
	pthread_mutex_lock(&mu);
	int asked = d->closing;
	d->cmd = -1;
	d->sgen++;
	d->rgen++;
	if (d->ch >= 0 && d->busy)
		shutdown(d->ch, SHUT_RDWR);
	else if (d->ch >= 0) {
		close(d->ch);
		d->ch = -1;
	}
	if (d->rsock >= 0)
		shutdown(d->rsock, SHUT_RDWR);
	snprintf(ev, sizeof ev, "{\"eventid\":2047,\"deviceid\":%s}", JS(d->id));
	if (!asked)
		emit(ev);
	pthread_mutex_unlock(&mu);
	close(s);
}

static void start_connect(dev *d)
{
	if (d->cmd >= 0 || d->connecting)
		return;
	d->connecting = 1;
	spawn(conn_run, d);
}

struct cancel { char id[128]; int send; };

static void cancel_run(void *a)
{
	struct cancel *c = a;
	char ev[512];
	sendcmd(c->id, c->send ? "{\"cmd\":\"CancelAllSendFile\"}" : "{\"cmd\":\"CancelAllRecvFile\"}");
	snprintf(ev, sizeof ev, "{\"eventid\":%d,\"deviceid\":%s}", c->send ? 2034 : 2033, JS(c->id));
	emit(ev);
	free(c);
}

static int cancel(JNIEnv *e, jobject self, jstring jid, int send)
{
	ensure(e, self);
	struct cancel *c = calloc(1, sizeof *c);
	char *id = cstr(e, jid);
	snprintf(c->id, sizeof c->id, "%s", id);
	c->send = send;
	free(id);
	pthread_mutex_lock(&mu);
	dev *d = find(c->id);
	if (d && send) {
		d->sgen++;
		if (d->ch >= 0 && d->busy)
			shutdown(d->ch, SHUT_RDWR);
		else if (d->ch >= 0) {
			close(d->ch);
			d->ch = -1;
		}
	} else if (d) {
		d->rgen++;
		if (d->rsock >= 0)
			shutdown(d->rsock, SHUT_RDWR);
	}
	pthread_mutex_unlock(&mu);
	if (!d) {
		free(c);
		return -1;
	}
	spawn(cancel_run, c);
	return 0;
}

/* ---- JNI ---- */

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_nornenix_pc_network_NetWork_##name

static void set_me(JNIEnv *e, jobject self, jstring v, char *field, size_t n)
{
	ensure(e, self);
	char *s = cstr(e, v);
	pthread_mutex_lock(&mu);
	snprintf(field, n, "%s", s);
	pthread_mutex_unlock(&mu);
	free(s);
}

FN(void, SetDeviceID)(JNIEnv *e, jobject self, jstring v) { set_me(e, self, v, me_id, sizeof me_id); }
FN(void, SetDeviceName)(JNIEnv *e, jobject self, jstring v) { set_me(e, self, v, me_name, sizeof me_name); }
FN(void, SetDeviceType)(JNIEnv *e, jobject self, jstring v) { set_me(e, self, v, me_type, sizeof me_type); }
FN(void, SetUserId)(JNIEnv *e, jobject self, jstring v) { set_me(e, self, v, me_uid, sizeof me_uid); }
FN(void, SetUserName)(JNIEnv *e, jobject self, jstring v) { set_me(e, self, v, me_uname, sizeof me_uname); }
FN(void, SetSavePath)(JNIEnv *e, jobject self, jstring v) { set_me(e, self, v, savepath, sizeof savepath); }

FN(void, SetAutoRecv)(JNIEnv *e, jobject self, jboolean on)
{
	ensure(e, self);
	autorecv = on;
}

FN(void, Init)(JNIEnv *e, jobject self)
{
	ensure(e, self);
	start_udp();
}

FN(void, Free)(JNIEnv *e, jobject self)
{
	ensure(e, self);
	pthread_mutex_lock(&mu);
	discovering = 0;
	for (dev *d = devs; d; d = d->next)
		if (d->cmd >= 0) {
			d->closing = 1;
			shutdown(d->cmd, SHUT_RDWR);
		}
	pthread_mutex_unlock(&mu);
}

/* A new round: GetDevices lists again only the PCs that answer it (and those connected). */
FN(jboolean, SendBroadcas)(JNIEnv *e, jobject self)
{
	ensure(e, self);
	start_udp();
	read_setting(e);
	pthread_mutex_lock(&mu);
	for (dev *d = devs; d; d = d->next)
		if (d->cmd < 0 && !d->connecting)
			d->addr.sin_port = 0;
	pthread_mutex_unlock(&mu);
	return broadcast() ? JNI_TRUE : JNI_FALSE;
}

FN(void, StartDiscoverDevice)(JNIEnv *e, jobject self)
{
	ensure(e, self);
	start_udp();
	read_setting(e);
	pthread_mutex_lock(&mu);
	if (!discovering) {
		discovering = 1;
		spawn(disc_repeat, NULL);
	}
	pthread_mutex_unlock(&mu);
}

FN(void, StopDiscoverDevice)(JNIEnv *e, jobject self)
{
	discovering = 0;
}

FN(jstring, GetDevices)(JNIEnv *e, jobject self)
{
	ensure(e, self);
	static char out[65536];
	char one[4096];
	pthread_mutex_lock(&mu);
	strcpy(out, "{\"devices\":[");
	for (dev *d = devs; d; d = d->next) {
		if (d->addr.sin_port == 0)
			continue;
		if (out[strlen(out) - 1] == '}')
			strcat(out, ",");
		dev_json(one, sizeof one - 64, d);
		sprintf(one + strlen(one) - 1, ",\"ip\":\"%s\",\"port\":%d}", inet_ntoa(d->addr.sin_addr), ntohs(d->addr.sin_port));
		if (strlen(out) + strlen(one) + 3 < sizeof out)
			strcat(out, one);
	}
	strcat(out, "]}");
	jbyteArray b = (*e)->NewByteArray(e, (jsize) strlen(out));
	(*e)->SetByteArrayRegion(e, b, 0, (jsize) strlen(out), (const jbyte *) out);
	pthread_mutex_unlock(&mu);
	return (*e)->NewObject(e, strCls, strInit, b, utf8);
}

FN(void, ConnectDevice)(JNIEnv *e, jobject self, jstring jid)
{
	ensure(e, self);
	char *id = cstr(e, jid);
	pthread_mutex_lock(&mu);
	dev *d = find(id);
	if (d && d->addr.sin_port)
		start_connect(d);
	pthread_mutex_unlock(&mu);
	free(id);
}

FN(void, Connect2Server)(JNIEnv *e, jobject self, jstring jip, jint port)
{
	ensure(e, self);
	char *ip = cstr(e, jip), key[160];
	struct sockaddr_in a = {.sin_family = AF_INET, .sin_port = htons((unsigned short) port)};
	if (inet_pton(AF_INET, ip, &a.sin_addr) == 1) {
		pthread_mutex_lock(&mu);
		dev *d = devs;
		while (d && !(d->addr.sin_addr.s_addr == a.sin_addr.s_addr && d->addr.sin_port == a.sin_port))
			d = d->next;
		if (!d) {
			snprintf(key, sizeof key, "%s:%d", ip, port);
			d = find_add(key);
			d->addr = a;
		}
		start_connect(d);
		pthread_mutex_unlock(&mu);
	}
	free(ip);
}

FN(jboolean, DisConnectDevice)(JNIEnv *e, jobject self, jstring jid)
{
	ensure(e, self);
	char *id = cstr(e, jid);
	jboolean r = JNI_FALSE;
	pthread_mutex_lock(&mu);
	dev *d = find(id);
	if (d && d->cmd >= 0) {
		d->closing = 1;
		shutdown(d->cmd, SHUT_RDWR);
		r = JNI_TRUE;
	}
	pthread_mutex_unlock(&mu);
	free(id);
	return r;
}

static jint user_cmd(JNIEnv *e, jobject self, jstring jid, const char *cmd)
{
	ensure(e, self);
	char *id = cstr(e, jid), line[4300], me[4096];
	snprintf(line, sizeof line, "{\"cmd\":\"%s\",\"userinfo\":%s}", cmd, me_json(me, sizeof me));
	jint r = sendcmd(id, line);
	free(id);
	return r;
}

FN(jint, Register)(JNIEnv *e, jobject self, jstring id) { return user_cmd(e, self, id, "Register"); }
FN(jint, Unregister)(JNIEnv *e, jobject self, jstring id) { return user_cmd(e, self, id, "Unregister"); }
FN(jint, UpdateUserInfo)(JNIEnv *e, jobject self, jstring id) { return user_cmd(e, self, id, "UpdateUserInfo"); }
FN(jint, CheckRegister)(JNIEnv *e, jobject self, jstring id) { return user_cmd(e, self, id, "CheckRegister"); }

static jint param_cmd(JNIEnv *e, jobject self, jstring jid, const char *cmd, jstring jparam)
{
	ensure(e, self);
	char *id = cstr(e, jid), *p = cstr(e, jparam);
	char *line = malloc(strlen(p) + 64);
	sprintf(line, "{\"cmd\":\"%s\",\"param\":%s}", cmd, *p ? p : "null");
	jint r = sendcmd(id, line);
	free(line);
	free(p);
	free(id);
	return r;
}

FN(jint, SyncFileCount)(JNIEnv *e, jobject self, jstring id, jstring p) { return param_cmd(e, self, id, "SyncFileCount", p); }
FN(jint, SyncFileReq)(JNIEnv *e, jobject self, jstring id, jstring p) { return param_cmd(e, self, id, "SyncFileReq", p); }
FN(jint, SyncFileAck)(JNIEnv *e, jobject self, jstring id, jstring p) { return param_cmd(e, self, id, "SyncFileAck", p); }

FN(jint, SyncFileCountAck)(JNIEnv *e, jobject self, jstring jid, jint count, jstring recvPcId, jint result)
{
	ensure(e, self);
	char *id = cstr(e, jid), line[128];
	snprintf(line, sizeof line, "{\"cmd\":\"SyncFileCountAck\",\"count\":%d,\"results\":%d}", count, result);
	jint r = sendcmd(id, line);
	free(id);
	return r;
}

/* Called as SendFile(pcId, pathJson, propJson, filetype). */
FN(jint, SendFile)(JNIEnv *e, jobject self, jstring jid, jstring jpath, jstring jprop, jint type)
{
	ensure(e, self);
	char *id = cstr(e, jid), *pj = cstr(e, jpath), *prop = cstr(e, jprop), path[4096], myid[128];
	struct stat st;
	jint r = -1;
	jget(pj, "filepath", path, sizeof path);
	int fd = open(path, O_RDONLY);
	pthread_mutex_lock(&mu);
	dev *d = find(id);
	if (fd >= 0 && fstat(fd, &st) == 0 && d && d->cmd >= 0) {
		job *j = calloc(1, sizeof *j);
		j->d = d;
		j->ticket = d->ticket++;
		j->gen = d->sgen;
		j->type = type;
		j->fd = fd;
		j->size = st.st_size;
		jget(pj, "filename", j->name, sizeof j->name);
		pthread_mutex_unlock(&mu);
		my_id(myid, sizeof myid);
		j->hdr = malloc(strlen(pj) + strlen(prop) + 512);
		sprintf(j->hdr, "{\"cmd\":\"SendFile\",\"deviceid\":%s,\"filetype\":%d,\"size\":%lld,\"file\":%s,\"prop\":%s}",
			JS(myid), type, j->size, pj, *prop ? prop : "null");
		spawn(send_run, j);
		fd = -1;
		r = 0;
	} else {
		pthread_mutex_unlock(&mu);
	}
	if (fd >= 0)
		close(fd);
	free(id);
	free(pj);
	free(prop);
	return r;
}

FN(jint, AsyncCloseSendFileChannel)(JNIEnv *e, jobject self, jstring jid)
{
	ensure(e, self);
	char *id = cstr(e, jid);
	pthread_mutex_lock(&mu);
	dev *d = find(id);
	if (d) {
		job *j = calloc(1, sizeof *j);
		j->d = d;
		j->ticket = d->ticket++;
		spawn(close_run, j);
	}
	pthread_mutex_unlock(&mu);
	free(id);
	return d ? 0 : -1;
}

/* Called as StartRecvFile(pcId, destPath, fileJson). */
FN(jint, StartRecvFile)(JNIEnv *e, jobject self, jstring jid, jstring jdest, jstring jfile)
{
	ensure(e, self);
	char *id = cstr(e, jid), *dest = cstr(e, jdest), *file = cstr(e, jfile);
	jint r = start_recv(id, dest, *file ? file : "{}");
	free(id);
	free(dest);
	free(file);
	return r;
}

/* param: a file event (2016) or FILE with the PC's "deviceid"; dest: where the file goes. */
FN(void, RecvFile)(JNIEnv *e, jobject self, jstring jparam, jstring jdest)
{
	ensure(e, self);
	char *p = cstr(e, jparam), *dest = cstr(e, jdest), id[128];
	if (jget(p, "deviceid", id, sizeof id))
		start_recv(id, dest, p);
	free(p);
	free(dest);
}

FN(jint, CancelAllSendFile)(JNIEnv *e, jobject self, jstring id) { return cancel(e, self, id, 1); }
FN(jint, CancelAllRecvFile)(JNIEnv *e, jobject self, jstring id) { return cancel(e, self, id, 0); }
