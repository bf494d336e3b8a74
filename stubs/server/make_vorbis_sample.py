#!/usr/bin/env python3
"""Makes the stand-in's Vorbis-coded sample (run once by hand; needs oggenc from vorbis-tools).

The PCM is VorbisFiles.pcm's formula; oggenc codes it (mono), and the Ogg stream's packets are
repacked into the layout VorbisDecoder reads: the setup's length, the setup (the block sizes'
byte of the identification header and the setup header past its 7-byte tag), then the header
ints and the audio packets.
Prints the base64 that VorbisFiles.VORBIS holds.
"""
import base64, math, struct, subprocess, sys, tempfile, os, wave

RATE = 22050
COUNT = 22050

def pcm():
    out = []
    for i in range(COUNT):
        t = i / RATE
        v = 0.4 * math.sin(2 * math.pi * 220 * t) + 0.2 * math.sin(2 * math.pi * 330 * t)
        out.append(int(round(v * 32767)))
    return out

def ogg_packets(data):
    packets, current, pos = [], b"", 0
    while pos < len(data):
        assert data[pos:pos + 4] == b"OggS"
        segments = data[pos + 26]
        table = data[pos + 27:pos + 27 + segments]
        body = pos + 27 + segments
        for size in table:
            current += data[body:body + size]
            body += size
            if size < 255:
                packets.append(current)
                current = b""
        pos = body
    return packets

def main():
    tmp = tempfile.mkdtemp()
    wav = os.path.join(tmp, "s.wav")
    with wave.open(wav, "wb") as w:
        w.setnchannels(1); w.setsampwidth(2); w.setframerate(RATE)
        w.writeframes(b"".join(struct.pack("<h", v) for v in pcm()))
    ogg = os.path.join(tmp, "s.ogg")
    subprocess.run(["oggenc", "-Q", "-q", sys.argv[1] if len(sys.argv) > 1 else "2", "-o", ogg, wav], check=True)
    packets = ogg_packets(open(ogg, "rb").read())
    ident, setup, audio = packets[0], packets[2], packets[3:]
    setup_bits = ident[28:29] + setup[7:]
    out = struct.pack(">HH", len(setup_bits), 0) + setup_bits
    out += struct.pack(">iiiii", RATE, COUNT, 0, COUNT, len(audio))
    for p in audio:
        n = len(p)
        while n >= 255:
            out += b"\xff"; n -= 255
        out += bytes([n]) + p
    print(len(out), file=sys.stderr)
    print(base64.b64encode(out).decode())

main()
