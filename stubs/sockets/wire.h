/*
 * wire.h: the few helpers that both ends of the PC link share (stubs/sockets/sockets.c, the
 * library, and stubs/pc/pc.c, the PC program): reading one line, writing all bytes, reading a
 * key of a one-line JSON object and writing a JSON string. The wire format itself is written at
 * the top of sockets.c.
 */
#ifndef WIRE_H
#define WIRE_H

#include <errno.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/types.h>

/* Reads one line (without "\n"); a longer line is cut to n-1 bytes. -1 at the end or on error. */
static int readline(int fd, char *buf, size_t n)
{
	size_t len = 0;
	char c;
	for (;;) {
		ssize_t r = recv(fd, &c, 1, 0);
		if (r < 0 && errno == EINTR)
			continue;
		if (r <= 0)
			return -1;
		if (c == '\n')
			break;
		if (len + 1 < n)
			buf[len++] = c;
	}
	if (len > 0 && buf[len - 1] == '\r')
		len--;
	buf[len] = 0;
	return (int) len;
}

static int writeall(int fd, const void *p, size_t n)
{
	const char *s = p;
	while (n > 0) {
		ssize_t r = send(fd, s, n, MSG_NOSIGNAL);
		if (r < 0 && errno == EINTR)
			continue;
		if (r <= 0)
			return -1;
		s += r;
		n -= (size_t) r;
	}
	return 0;
}

static int sendline(int fd, const char *s)
{
	return writeall(fd, s, strlen(s)) || writeall(fd, "\n", 1) ? -1 : 0;
}

static void pututf8(char **o, char *end, unsigned cp)
{
	char b[4];
	int k = 0;
	if (cp < 0x80) b[k++] = cp;
	else if (cp < 0x800) { b[k++] = 0xC0 | cp >> 6; b[k++] = 0x80 | (cp & 63); }
	else if (cp < 0x10000) { b[k++] = 0xE0 | cp >> 12; b[k++] = 0x80 | (cp >> 6 & 63); b[k++] = 0x80 | (cp & 63); }
	else { b[k++] = 0xF0 | cp >> 18; b[k++] = 0x80 | (cp >> 12 & 63); b[k++] = 0x80 | (cp >> 6 & 63); b[k++] = 0x80 | (cp & 63); }
	for (int i = 0; i < k && *o < end; i++)
		*(*o)++ = b[i];
}

/*
 * Value of the first "key": in js, strings unescaped, other values as written. Returns 0 when the
 * key is absent or null (out is then ""). The keys of each message are unique, so a plain search
 * is enough.
 */
static int jget(const char *js, const char *key, char *out, size_t n)
{
	char pat[128];
	snprintf(pat, sizeof pat, "\"%s\":", key);
	const char *p = strstr(js, pat);
	char *o = out, *end = out + n - 1;
	*out = 0;
	if (!p)
		return 0;
	p += strlen(pat);
	while (*p == ' ')
		p++;
	if (*p != '"') {
		while (*p && *p != ',' && *p != '}' && *p != ']' && *p != ' ' && o < end)
			*o++ = *p++;
		*o = 0;
		if (strcmp(out, "null") == 0)
			*out = 0;
		return *out != 0;
	}
	for (p++; *p && *p != '"'; p++) {
		if (*p != '\\') {
			if (o < end)
				*o++ = *p;
			continue;
		}
		p++;
		switch (*p) {
		case 'n': pututf8(&o, end, '\n'); break;
		case 't': pututf8(&o, end, '\t'); break;
		case 'r': pututf8(&o, end, '\r'); break;
		case 'b': pututf8(&o, end, '\b'); break;
		case 'f': pututf8(&o, end, '\f'); break;
		case 'u': {
			if (strnlen(p + 1, 4) < 4) {
				p += strlen(p) - 1;
				break;
			}
			unsigned cp = (unsigned) strtoul((char[5]) {p[1], p[2], p[3], p[4], 0}, NULL, 16);
			p += 4;
			if (cp >= 0xD800 && cp < 0xDC00 && p[1] == '\\' && p[2] == 'u') {
				unsigned lo = (unsigned) strtoul((char[5]) {p[3], p[4], p[5], p[6], 0}, NULL, 16);
				cp = 0x10000 + ((cp - 0xD800) << 10) + (lo - 0xDC00);
				p += 6;
			}
			pututf8(&o, end, cp);
			break;
		}
		case 0: p--; break;
		default: pututf8(&o, end, (unsigned char) *p);
		}
	}
	*o = 0;
	return 1;
}

static long long jnum(const char *js, const char *key, long long def)
{
	char v[64];
	return jget(js, key, v, sizeof v) ? atoll(v) : def;
}

/* Writes s as a JSON string literal, quotes included. */
static char *jstr(char *out, size_t n, const char *s)
{
	char *o = out, *end = out + n - 8;
	*o++ = '"';
	for (; *s && o < end; s++) {
		unsigned char c = (unsigned char) *s;
		if (c == '"' || c == '\\') { *o++ = '\\'; *o++ = c; }
		else if (c < 0x20) o += sprintf(o, "\\u%04x", c);
		else *o++ = c;
	}
	*o++ = '"';
	*o = 0;
	return out;
}

#endif
