/*
 * pc: stand-in for the PC program that the app binds to and backs up to, which is not part of
 * the repository. A plain command-line program speaking the wire format written at the top of
 * stubs/sockets/sockets.c (the phone's end). The Maven build makes it as target/native/pc.
 *
 *   target/native/pc FOLDER ADDRESS:PORT [-m MAXPHONES] [-i ID] [-n NAME] [-p]
 *
 * It answers discovery on UDP ADDRESS:PORT (PORT 0: a free port), takes the phone's connections
 * on TCP ADDRESS (a free port, given in the discovery answer), prints both ports and the bind QR
 * text "did=ID" that the app's scanner reads, and keeps the phones' files in FOLDER (video
 * thumbnails in FOLDER/.thumbs, avatars in FOLDER/.avatar). A file it already holds (same MD5)
 * is not asked for again. A bind is refused (Register results 1, "too many devices") when
 * MAXPHONES phones (default 5) are bound. Binds and the list of received files last while the
 * program runs. ID defaults to PC-<host name>, NAME to the host name. With -p it stands in for the
 * other phone of a phone-to-phone transfer: it takes and offers files with no bind (CheckRegister
 * answers bound). Commands on standard input:
 *   send FILE...      send the files to each connected bound phone (they land in DCIM/xcfc)
 *   unbind [PHONEID]  unbind that phone, or every phone (event 2052), and close its connection
 *   deleted           report received files deleted from FOLDER since (events 2061, 2063, 2062)
 *   quit              stop (so does the end of the input)
 */
#include <arpa/inet.h>
#include <fcntl.h>
#include <netinet/in.h>
#include <pthread.h>
#include <sys/stat.h>
#include <unistd.h>

#include "../sockets/wire.h"

#define JS(s) jstr((char[8300]) {0}, 8300, (s))
#define LINE 20000

typedef struct phone {
	char id[128], name[256];
	int cmd, qn, qi;
	char **q;
	struct phone *next;
} phone;

typedef struct rec { char md5[64], path[4200]; } rec;

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static phone *phones;
static char bound[64][128];
static int nbound, maxb = 5, nrecs, udp, tcp, peer;
static rec *recs;
static char folder[4096], pcid[128], pcname[256], me[1024];

static phone *phone_get(const char *id, int add)
{
	phone *p = phones;
	while (p && strcmp(p->id, id) != 0)
		p = p->next;
	if (!p && add) {
		p = calloc(1, sizeof *p);
		snprintf(p->id, sizeof p->id, "%s", id);
		p->cmd = -1;
		p->next = phones;
		phones = p;
	}
	return p;
}

static int is_bound(const char *id)
{
	for (int i = 0; i < nbound; i++)
		if (strcmp(bound[i], id) == 0)
			return 1;
	return 0;
}

static void unbind_id(const char *id)
{
	for (int i = 0; i < nbound; i++)
		if (strcmp(bound[i], id) == 0)
			memmove(bound[i], bound[i + 1], sizeof bound[0] * (--nbound - i));
}

static void drop_queue(phone *p)
{
	for (int i = 0; i < p->qn; i++)
		free(p->q[i]);
	free(p->q);
	p->q = NULL;
	p->qn = p->qi = 0;
}

static void file_json(char *out, size_t n, phone *p)
{
	struct stat st;
	const char *path = p->q[p->qi], *base = strrchr(path, '/') ? strrchr(path, '/') + 1 : path;
	long long size = stat(path, &st) == 0 ? (long long) st.st_size : 0;
	snprintf(out, n, "{\"deviceid\":%s,\"fileid\":%d,\"filemd5\":\"\",\"filename\":%s,\"filepath\":%s,"
		"\"filesize\":%d,\"filesize64\":\"%lld\",\"filetype\":0}", JS(pcid), p->qi, JS(base), JS(path), (int) size, size);
}

/* Offers the next queued file (2017), or ends the batch. */
static void send_next(phone *p)
{
	char f[LINE], out[LINE + 100];
	if (p->qi < p->qn) {
		file_json(f, sizeof f, p);
		snprintf(out, sizeof out, "{\"eventid\":2017,\"deviceid\":%s,\"syncid\":1,\"files\":[%s]}", JS(pcid), f);
		sendline(p->cmd, out);
	} else {
		printf("sent %d files to %s\n", p->qn, p->id);
		drop_queue(p);
	}
}

static int have(const char *md5)
{
	struct stat st;
	for (int i = 0; i < nrecs; i++)
		if (*md5 && strcmp(recs[i].md5, md5) == 0 && stat(recs[i].path, &st) == 0)
			return 1;
	return 0;
}

/* SendFile: the header is read; size raw bytes follow. */
static int take_file(int s, const char *line)
{
	char name[1024], md5[64], dir[4200], path[8400], out[64];
	char buf[65536];
	int type = (int) jnum(line, "filetype", 0), fd, n = 0;
	long long size = jnum(line, "size", 0), cur = 0;
	ssize_t r = 1;
	jget(line, "filename", name, sizeof name);
	jget(line, "filemd5", md5, sizeof md5);
	char *base = strrchr(name, '/') ? strrchr(name, '/') + 1 : name;
	if (!*base || strcmp(base, ".") == 0 || strcmp(base, "..") == 0)
		base = "file";
	snprintf(dir, sizeof dir, "%s%s", folder, type == 3 ? "/.thumbs" : type == 2 ? "/.avatar" : "");
	mkdir(dir, 0755);
	snprintf(path, sizeof path, "%s/%s", dir, base);
	while ((fd = open(path, O_WRONLY | O_CREAT | (type == 0 ? O_EXCL : O_TRUNC), 0644)) < 0 && errno == EEXIST)
		snprintf(path, sizeof path, "%s/%d_%s", dir, ++n, base);
	while (cur < size && (r = recv(s, buf, size - cur < (long long) sizeof buf ? (size_t) (size - cur) : sizeof buf, 0)) > 0
	       && fd >= 0 && write(fd, buf, r) == r)
		cur += r;
	if (fd < 0 || close(fd) != 0 || cur < size) {
		if (fd >= 0)
			unlink(path);
		printf("receive of %s stopped\n", base);
		if (r <= 0)
			return -1;
		return sendline(s, "{\"results\":1}");
	}
	pthread_mutex_lock(&mu);
	if (type == 0) {
		recs = realloc(recs, sizeof *recs * (nrecs + 1));
		snprintf(recs[nrecs].md5, sizeof recs->md5, "%s", md5);
		snprintf(recs[nrecs++].path, sizeof recs->path, "%s", path);
	}
	printf("received %s\n", path);
	pthread_mutex_unlock(&mu);
	snprintf(out, sizeof out, "{\"results\":0}");
	return sendline(s, out);
}

/* RecvFile: the phone asks for the queued file "fileid". */
static int give_file(int s, const char *line, const char *id)
{
	char path[4096] = "", ack[256], out[64];
	char buf[65536];
	struct stat st;
	int fid = (int) jnum(line, "fileid", -1), fd = -1, ok = 0;
	pthread_mutex_lock(&mu);
	phone *p = phone_get(id, 0);
	if (p && p->q && fid == p->qi)
		snprintf(path, sizeof path, "%s", p->q[fid]);
	pthread_mutex_unlock(&mu);
	if (!*path || (fd = open(path, O_RDONLY)) < 0 || fstat(fd, &st) != 0) {
		if (fd >= 0)
			close(fd);
		return sendline(s, "{\"results\":1}");
	}
	snprintf(out, sizeof out, "{\"results\":0,\"size\":%lld}", (long long) st.st_size);
	if (sendline(s, out) == 0) {
		ssize_t n;
		while ((n = read(fd, buf, sizeof buf)) > 0 && writeall(s, buf, n) == 0)
			;
		ok = n == 0 && readline(s, ack, sizeof ack) >= 0 && jnum(ack, "results", 1) == 0;
	}
	close(fd);
	pthread_mutex_lock(&mu);
	if (p->q && p->qi == fid && p->cmd >= 0) {
		printf("%s %s\n", ok ? "sent" : "not sent", path);
		p->qi++;
		send_next(p);
	}
	pthread_mutex_unlock(&mu);
	return 0;
}

static void *conn(void *a)
{
	int s = (int) (long) a;
	char line[LINE], cmd[64], id[128], out[LINE + 200], f[LINE];
	phone *p = NULL;
	while (readline(s, line, sizeof line) >= 0) {
		jget(line, "cmd", cmd, sizeof cmd);
		jget(line, "deviceid", id, sizeof id);
		if (strcmp(cmd, "SendFile") == 0) {
			if (take_file(s, line) < 0)
				break;
			continue;
		}
		if (strcmp(cmd, "RecvFile") == 0) {
			if (give_file(s, line, id) < 0)
				break;
			continue;
		}
		pthread_mutex_lock(&mu);
		*out = 0;
		if (strcmp(cmd, "Connect") == 0) {
			p = phone_get(id, 1);
			jget(line, "username", p->name, sizeof p->name);
			p->cmd = s;
			snprintf(out, sizeof out, "{\"eventid\":2004,\"data\":%s}", me);
			printf("connected %s (%s)\n", p->id, p->name);
		} else if (!p) {
		} else if (strcmp(cmd, "Register") == 0) {
			int r = 0;
			if (!is_bound(p->id) && nbound >= maxb)
				r = 1;
			else if (!is_bound(p->id))
				snprintf(bound[nbound++], sizeof bound[0], "%s", p->id);
			snprintf(out, sizeof out, "{\"eventid\":2051,\"results\":%d,\"userinfo\":%s}", r, me);
			printf("%s %s\n", r ? "refused bind of" : "bound", p->id);
		} else if (strcmp(cmd, "CheckRegister") == 0) {
			snprintf(out, sizeof out, "{\"eventid\":2055,\"bind\":%d,\"userinfo\":%s}", peer || is_bound(p->id), me);
		} else if (strcmp(cmd, "Unregister") == 0) {
			unbind_id(p->id);
			snprintf(out, sizeof out, "{\"eventid\":2053,\"results\":0,\"userinfo\":%s}", me);
			printf("unbound by the phone %s\n", p->id);
		} else if (strcmp(cmd, "UpdateUserInfo") == 0) {
			jget(line, "username", p->name, sizeof p->name);
			printf("phone %s is now %s\n", p->id, p->name);
		} else if (strcmp(cmd, "SyncFileCount") == 0) {
			jget(line, "totalsize64", f, 32);
			printf("phone %s sends %lld files, %s bytes\n", p->id, jnum(line, "count", 0), f);
			snprintf(out, sizeof out, "{\"eventid\":2091,\"results\":0}");
		} else if (strcmp(cmd, "SyncFileReq") == 0) {
			char md5[64], name[1024];
			jget(line, "filemd5", md5, sizeof md5);
			jget(line, "filename", name, sizeof name);
			snprintf(out, sizeof out, "{\"eventid\":2018,\"files\":[{\"fileid\":%lld,\"filename\":%s,\"filemd5\":%s,\"sync\":\"%d\"}]}",
				jnum(line, "fileid", 0), JS(name), JS(md5), !have(md5));
		} else if (strcmp(cmd, "SyncFileCountAck") == 0) {
			if (p->q && jnum(line, "results", 1) == 0)
				send_next(p);
			else if (p->q) {
				printf("phone %s is busy\n", p->id);
				drop_queue(p);
			}
		} else if (strcmp(cmd, "SyncFileAck") == 0 && p->q) {
			if (jnum(line, "sync", 0) == 1) {
				file_json(f, sizeof f, p);
				snprintf(out, sizeof out, "{\"eventid\":2016,\"data\":%s}", f);
			} else {
				printf("phone %s refused %s\n", p->id, p->q[p->qi]);
				p->qi++;
				send_next(p);
			}
		} else if (strcmp(cmd, "CancelAllSendFile") == 0) {
			printf("phone %s cancelled its backup\n", p->id);
		} else if (strcmp(cmd, "CancelAllRecvFile") == 0 && p->q) {
			printf("phone %s cancelled the receive\n", p->id);
			drop_queue(p);
		}
		if (*out)
			sendline(s, out);
		pthread_mutex_unlock(&mu);
	}
	pthread_mutex_lock(&mu);
	if (p && p->cmd == s) {
		p->cmd = -1;
		drop_queue(p);
		printf("disconnected %s\n", p->id);
	}
	pthread_mutex_unlock(&mu);
	close(s);
	return NULL;
}

static void *accept_loop(void *unused)
{
	for (;;) {
		pthread_t t;
		long s = accept(tcp, NULL, NULL);
		if (s < 0)
			continue;
		pthread_create(&t, NULL, conn, (void *) s);
		pthread_detach(t);
	}
	return NULL;
}

static void *udp_loop(void *a)
{
	char buf[4096], cmd[64], *reply = a;
	for (;;) {
		struct sockaddr_in from;
		socklen_t fl = sizeof from;
		ssize_t n = recvfrom(udp, buf, sizeof buf - 1, 0, (struct sockaddr *) &from, &fl);
		if (n <= 0)
			continue;
		buf[n] = 0;
		if (jget(buf, "cmd", cmd, sizeof cmd) && strcmp(cmd, "Discover") == 0)
			sendto(udp, reply, strlen(reply), 0, (struct sockaddr *) &from, fl);
	}
	return NULL;
}

static void command(char *line)
{
	char *save, *w = strtok_r(line, " \t", &save), out[LINE];
	if (!w)
		return;
	pthread_mutex_lock(&mu);
	if (strcmp(w, "send") == 0) {
		char *files[256];
		int n = 0;
		struct stat st;
		while ((w = strtok_r(NULL, " \t", &save)) && n < 256)
			if (stat(w, &st) == 0 && S_ISREG(st.st_mode))
				files[n++] = w;
			else
				printf("no file %s\n", w);
		for (phone *p = phones; p && n; p = p->next) {
			if (p->cmd < 0 || !(peer || is_bound(p->id)) || p->q)
				continue;
			p->q = malloc(sizeof *p->q * n);
			for (p->qn = 0; p->qn < n; p->qn++)
				p->q[p->qn] = strdup(files[p->qn]);
			snprintf(out, sizeof out, "{\"eventid\":2090,\"count\":%d,\"user\":{\"deviceid\":%s,\"devicename\":%s}}",
				n, JS(pcid), JS(pcname));
			sendline(p->cmd, out);
			printf("offering %d files to %s\n", n, p->id);
		}
	} else if (strcmp(w, "unbind") == 0) {
		char *only = strtok_r(NULL, " \t", &save);
		for (int i = nbound - 1; i >= 0; i--) {
			if (only && strcmp(only, bound[i]) != 0)
				continue;
			phone *p = phone_get(bound[i], 0);
			snprintf(out, sizeof out, "{\"eventid\":2052,\"results\":0,\"userinfo\":%s}", me);
			if (p && p->cmd >= 0) {
				sendline(p->cmd, out);
				shutdown(p->cmd, SHUT_RDWR);
			}
			char id[128];
			snprintf(id, sizeof id, "%s", bound[i]);
			printf("unbound %s\n", id);
			unbind_id(id);
		}
	} else if (strcmp(w, "deleted") == 0) {
		char *files = malloc(nrecs * 80 + 64);
		int k = 0, gone = 0;
		struct stat st;
		strcpy(files, "{\"eventid\":2063,\"files\":[");
		for (int i = 0; i < nrecs; i++)
			if (stat(recs[i].path, &st) != 0)
				sprintf(files + strlen(files), "%s{\"md5\":%s}", gone++ ? "," : "", JS(recs[i].md5));
			else
				recs[k++] = recs[i];
		strcat(files, "]}");
		nrecs = k;
		snprintf(out, sizeof out, "{\"eventid\":2062,\"userinfo\":{\"deviceid\":%s}}", JS(pcid));
		for (phone *p = phones; p && gone; p = p->next)
			if (p->cmd >= 0 && is_bound(p->id)) {
				sendline(p->cmd, "{\"eventid\":2061}");
				sendline(p->cmd, files);
				sendline(p->cmd, out);
			}
		printf("reported %d deleted files\n", gone);
		free(files);
	} else if (strcmp(w, "quit") == 0) {
		exit(0);
	} else {
		printf("commands: send FILE..., unbind [PHONEID], deleted, quit\n");
	}
	pthread_mutex_unlock(&mu);
}

int main(int argc, char **argv)
{
	char host[128] = "", line[8192], *port;
	struct sockaddr_in a = {.sin_family = AF_INET};
	socklen_t al = sizeof a;
	pthread_t t;
	int opt;
	setvbuf(stdout, NULL, _IOLBF, 0);
	gethostname(host, sizeof host - 1);
	snprintf(pcid, sizeof pcid, "PC-%s", host);
	snprintf(pcname, sizeof pcname, "%s", host);
	while ((opt = getopt(argc, argv, "m:i:n:p")) != -1) {
		if (opt == 'm') maxb = atoi(optarg) < 64 ? atoi(optarg) : 64;
		else if (opt == 'i') snprintf(pcid, sizeof pcid, "%s", optarg);
		else if (opt == 'n') snprintf(pcname, sizeof pcname, "%s", optarg);
		else if (opt == 'p') peer = 1;
		else return 2;
	}
	if (argc - optind != 2 || !(port = strrchr(argv[optind + 1], ':'))) {
		fprintf(stderr, "usage: pc FOLDER ADDRESS:PORT [-m MAXPHONES] [-i ID] [-n NAME] [-p]\n");
		return 2;
	}
	snprintf(folder, sizeof folder, "%s", argv[optind]);
	mkdir(folder, 0755);
	*port++ = 0;
	if (inet_pton(AF_INET, argv[optind + 1], &a.sin_addr) != 1) {
		fprintf(stderr, "pc: bad address %s\n", argv[optind + 1]);
		return 2;
	}
	a.sin_port = htons((unsigned short) atoi(port));
	udp = socket(AF_INET, SOCK_DGRAM, 0);
	tcp = socket(AF_INET, SOCK_STREAM, 0);
	if (bind(udp, (struct sockaddr *) &a, sizeof a) < 0 || getsockname(udp, (struct sockaddr *) &a, &al) < 0) {
		perror("pc: discovery port");
		return 1;
	}
	int uport = ntohs(a.sin_port);
	a.sin_port = 0;
	if (bind(tcp, (struct sockaddr *) &a, sizeof a) < 0 || listen(tcp, 16) < 0
	    || getsockname(tcp, (struct sockaddr *) &a, &al) < 0) {
		perror("pc: connection port");
		return 1;
	}
	snprintf(me, sizeof me, "{\"deviceid\":%s,\"devicetype\":\"PC\",\"devicename\":%s,\"userid\":\"\",\"username\":%s}",
		JS(pcid), JS(pcname), JS(pcname));
	char *reply = malloc(strlen(me) + 32);
	sprintf(reply, "%.*s,\"port\":%d}", (int) strlen(me) - 1, me, ntohs(a.sin_port));
	printf("pc %s, folder %s, up to %d phones\n", pcid, folder, maxb);
	printf("discovery %s:%d, connections %s:%d\n", argv[optind + 1], uport, argv[optind + 1], ntohs(a.sin_port));
	printf("qr: did=%s\n", pcid);
	pthread_create(&t, NULL, udp_loop, reply);
	pthread_create(&t, NULL, accept_loop, NULL);
	while (fgets(line, sizeof line, stdin)) {
		line[strcspn(line, "\r\n")] = 0;
		command(line);
	}
	return 0;
}
