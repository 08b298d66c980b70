/*
 * patch loads the old file and the patch whole into memory, passes both to applyPatch and writes
 * the result, mapping read and write failures to RESULT_IO_ERROR and any malformed patch to
 * RESULT_CORRUPT_PATCH. applyPatch checks the header, decompresses the three blocks with the
 * nested BZip2 decoder and replays the control triples over the old bytes. BZip2 reads bits most
 * significant first from a byte range and decodes block by block, using Huffman for symbols.
 * Nothing is streamed, so memory holds the old file, the patch, its decompressed blocks and the
 * new file at once.
 */
package com.telmevia.lib.bsdiff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 用 bsdiff 差分包（BSDIFF40 格式）把旧 APK 合成新 APK，纯 Java 实现。
 * 差分包：32 字节头（"BSDIFF40"、控制块压缩长度、差异块压缩长度、新文件长度），
 * 其后依次是 bzip2 压缩的控制块、差异块和新增块。
 * patch 返回 0 表示成功，其他值表示失败（见 RESULT_*）。
 */
public class PatchUtils {

	private static final int RESULT_OK = 0;
	/** 文件读写失败 */
	private static final int RESULT_IO_ERROR = 1;
	/** 差分包格式不对或已损坏 */
	private static final int RESULT_CORRUPT_PATCH = 2;

	/**
	 * Lazily created singleton; PatchUtils has no instance fields, so the one object only routes
	 * calls.
	 */
	private static PatchUtils instance;

	public static synchronized PatchUtils getInstance() {
		if (instance == null) {
			instance = new PatchUtils();
		}
		return instance;
	}

	/**
	 * @param oldApkPath 旧文件（当前安装的 APK）
	 * @param newApkPath 合成出的新文件
	 * @param patchPath  差分包
	 */
	public int patch(String oldApkPath, String newApkPath, String patchPath) {
		byte[] oldData;
		byte[] patchData;
		try {
			// Both inputs are read before any output is opened, so a missing input leaves
			// newApkPath untouched.
			oldData = readFile(new File(oldApkPath));
			patchData = readFile(new File(patchPath));
		} catch (IOException e) {
			return RESULT_IO_ERROR;
		}
		byte[] newData;
		try {
			// RuntimeException is caught too, so index errors from a malformed patch come back as
			// RESULT_CORRUPT_PATCH.
			newData = applyPatch(oldData, patchData);
		} catch (IOException e) {
			return RESULT_CORRUPT_PATCH;
		} catch (RuntimeException e) {
			return RESULT_CORRUPT_PATCH;
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(newApkPath);
			out.write(newData);
			out.flush();
		} catch (IOException e) {
			// A partly written output file is removed so no truncated APK is left behind.
			new File(newApkPath).delete();
			return RESULT_IO_ERROR;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return RESULT_OK;
	}

	private static byte[] readFile(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			// The file length, at least 32, is the initial capacity of the buffer.
			ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(file.length(), 32));
			byte[] buf = new byte[64 * 1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * 按 bsdiff 的算法合成：控制块每组三个数 (x, y, z)：
	 * 从差异块读 x 个字节逐字节加上旧文件对应字节，再从新增块原样拷 y 个字节，然后旧文件位置再移动 z。
	 */
	static byte[] applyPatch(byte[] oldData, byte[] patch) throws IOException {
		// The patch must hold the full 32-byte header and begin with the 8-byte magic before any
		// field is read.
		if (patch.length < 32 || !"BSDIFF40".equals(new String(patch, 0, 8, "US-ASCII"))) {
			throw new IOException("not a BSDIFF40 patch");
		}
		// Header fields: compressed control length at offset 8, compressed diff length at 16, new
		// file size at 24.
		long ctrlLen = offtin(patch, 8);
		long diffLen = offtin(patch, 16);
		long newSize = offtin(patch, 24);
		// Rejects negative values, blocks that run past the patch end and sizes too big for a Java
		// array.
		if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || 32 + ctrlLen + diffLen > patch.length
				|| newSize > Integer.MAX_VALUE) {
			throw new IOException("corrupt patch header");
		}
		byte[] ctrl = BZip2.decompress(patch, 32, (int) ctrlLen);
		byte[] diff = BZip2.decompress(patch, 32 + (int) ctrlLen, (int) diffLen);
		int extraStart = 32 + (int) ctrlLen + (int) diffLen;
		// The extra block is whatever follows the diff block up to the end of the patch.
		byte[] extra = BZip2.decompress(patch, extraStart, patch.length - extraStart);

		// The output is allocated at the header's size and the loop ends once newPos reaches it.
		byte[] newData = new byte[(int) newSize];
		int ctrlPos = 0;
		int diffPos = 0;
		int extraPos = 0;
		long oldPos = 0;
		int newPos = 0;
		while (newPos < newSize) {
			// Each control triple is three 8-byte numbers, 24 bytes in all.
			if (ctrlPos + 24 > ctrl.length) {
				throw new IOException("control block too short");
			}
			long x = offtin(ctrl, ctrlPos);
			long y = offtin(ctrl, ctrlPos + 8);
			long z = offtin(ctrl, ctrlPos + 16);
			ctrlPos += 24;
			// x must fit both the remaining output and the remaining diff bytes; z is not checked,
			// since the old position may move anywhere.
			if (x < 0 || y < 0 || newPos + x > newSize || diffPos + x > diff.length) {
				throw new IOException("corrupt control data");
			}
			// Example: diff byte 3 on old byte 0x41 gives 0x44, and sums wrap modulo 256 through
			// the byte cast; old positions outside the old file add nothing, so the diff byte is
			// copied as is.
			for (int i = 0; i < x; i++) {
				long o = oldPos + i;
				int b = diff[diffPos + i];
				if (o >= 0 && o < oldData.length) {
					b += oldData[(int) o];
				}
				newData[newPos + i] = (byte) b;
			}
			newPos += x;
			diffPos += x;
			oldPos += x;
			if (newPos + y > newSize || extraPos + y > extra.length) {
				throw new IOException("corrupt control data");
			}
			System.arraycopy(extra, extraPos, newData, newPos, (int) y);
			newPos += y;
			extraPos += y;
			// z may be negative and move the old position back, which is why oldPos is a long and
			// checked per byte.
			oldPos += z;
		}
		return newData;
	}

	/**
	 * bsdiff 的 8 字节整数：低位在前，最高字节的最高位为符号位
	 */
	private static long offtin(byte[] buf, int pos) {
		// Example: bytes 05 00 00 00 00 00 00 80 give -5; the same bytes ending in 00 give 5.
		long y = buf[pos + 7] & 0x7F;
		for (int i = 6; i >= 0; i--) {
			y = (y << 8) | (buf[pos + i] & 0xFF);
		}
		if ((buf[pos + 7] & 0x80) != 0) {
			y = -y;
		}
		return y;
	}

	/**
	 * bzip2 解压（整段解到内存）：逐块做 Huffman 解码、MTF/游程还原、BWT 逆变换和最后的游程展开，并校验块 CRC。
	 */
	static class BZip2 {

		/**
		 * 48-bit markers that open each compressed block and the end of the stream.
		 */
		private static final long BLOCK_MAGIC = 0x314159265359L;
		private static final long EOS_MAGIC = 0x177245385090L;
		private static final int MAX_GROUPS = 6;
		/**
		 * Each selector picks the Huffman table for the next 50 symbols.
		 */
		private static final int GROUP_SIZE = 50;
		private static final int MAX_CODE_LEN = 20;
		/**
		 * Lookup table for the most-significant-bit-first CRC that checks each block, built once
		 * at class load.
		 */
		private static final int[] CRC_TABLE = new int[256];

		static {
			for (int i = 0; i < 256; i++) {
				int c = i << 24;
				for (int k = 0; k < 8; k++) {
					c = (c & 0x80000000) != 0 ? (c << 1) ^ 0x04C11DB7 : c << 1;
				}
				CRC_TABLE[i] = c;
			}
		}

		/**
		 * Reader state: in[pos..end) is unread input; the low bitCount bits of bitBuf are pending,
		 * highest first.
		 */
		private final byte[] in;
		private int pos;
		private final int end;
		private int bitBuf;
		private int bitCount;

		private BZip2(byte[] in, int off, int len) {
			this.in = in;
			this.pos = off;
			this.end = off + len;
		}

		static byte[] decompress(byte[] data, int off, int len) throws IOException {
			return new BZip2(data, off, len).run();
		}

		private int bits(int n) throws IOException {
			// Bytes are pulled in only as needed; callers ask for at most 24 bits, so pending bits
			// stay at 31 or fewer and fit in the int.
			while (bitCount < n) {
				if (pos >= end) {
					throw new IOException("unexpected end of bzip2 data");
				}
				bitBuf = (bitBuf << 8) | (in[pos++] & 0xFF);
				bitCount += 8;
			}
			bitCount -= n;
			// Example: bitBuf 0b1011, bitCount 4 and n 3 leave bitCount 1 and return 0b101.
			return (bitBuf >>> bitCount) & ((1 << n) - 1);
		}

		private boolean bit() throws IOException {
			return bits(1) == 1;
		}

		private byte[] run() throws IOException {
			// The stream header is B, Z, h and a digit 1..9 giving the block size in units of
			// 100000 bytes.
			if (bits(8) != 'B' || bits(8) != 'Z' || bits(8) != 'h') {
				throw new IOException("not bzip2 data");
			}
			int level = bits(8) - '0';
			if (level < 1 || level > 9) {
				throw new IOException("bad bzip2 block size");
			}
			int maxBlock = level * 100000;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			while (true) {
				// The 48-bit marker is read as two 24-bit halves joined in a long.
				long magic = ((long) bits(24) << 24) | bits(24);
				if (magic == EOS_MAGIC) {
					bits(16);
					bits(16); // 整个流的 CRC，各块已单独校验
					break;
				}
				if (magic != BLOCK_MAGIC) {
					throw new IOException("bad bzip2 block magic");
				}
				// The stored 32-bit block CRC is read as two 16-bit halves.
				int crc = (bits(16) << 16) | bits(16);
				byte[] block = readBlock(maxBlock);
				if (blockCrc(block) != crc) {
					throw new IOException("bzip2 block CRC mismatch");
				}
				out.write(block, 0, block.length);
			}
			return out.toByteArray();
		}

		private static int blockCrc(byte[] data) {
			int crc = 0xFFFFFFFF;
			for (byte b : data) {
				// Each byte is folded into the top of the register; the register starts at all
				// ones and the result is inverted.
				crc = (crc << 8) ^ CRC_TABLE[((crc >>> 24) ^ b) & 0xFF];
			}
			return ~crc;
		}

		private byte[] readBlock(int maxBlock) throws IOException {
			// The first block bit flags the randomised variant, which is rejected.
			if (bit()) {
				throw new IOException("randomised bzip2 blocks are not supported");
			}
			// origPtr is the row of the original block among its sorted rotations, the start point
			// of the inverse BWT.
			int origPtr = bits(24);

			// 用到的字节值
			int used = bits(16);
			byte[] seqToUnseq = new byte[256];
			int nInUse = 0;
			// A 16-bit map marks which runs of 16 byte values occur, and each marked run sends its
			// own 16-bit map; seqToUnseq lists the used bytes in ascending order.
			for (int i = 0; i < 16; i++) {
				if ((used & (0x8000 >>> i)) != 0) {
					int row = bits(16);
					for (int j = 0; j < 16; j++) {
						if ((row & (0x8000 >>> j)) != 0) {
							seqToUnseq[nInUse++] = (byte) (i * 16 + j);
						}
					}
				}
			}
			if (nInUse == 0) {
				throw new IOException("bzip2 block uses no symbols");
			}
			// RUNA and RUNB take symbols 0 and 1, MTF values follow, then end of block: 5 used
			// bytes give symbols 0..6 with eob 6.
			int alphaSize = nInUse + 2;
			int eob = nInUse + 1;

			// Huffman 表的选择序列（MTF 编码）
			int nGroups = bits(3);
			int nSelectors = bits(15);
			if (nGroups < 2 || nGroups > MAX_GROUPS || nSelectors < 1) {
				throw new IOException("bad bzip2 Huffman groups");
			}
			byte[] groupMtf = new byte[nGroups];
			for (int i = 0; i < nGroups; i++) {
				groupMtf[i] = (byte) i;
			}
			byte[] selectors = new byte[nSelectors];
			for (int i = 0; i < nSelectors; i++) {
				// Each selector is unary coded: the number of 1 bits before a 0 indexes the
				// move-to-front list of table numbers.
				int j = 0;
				while (bit()) {
					j++;
					if (j >= nGroups) {
						throw new IOException("bad bzip2 selector");
					}
				}
				byte v = groupMtf[j];
				// Move-to-front: the chosen table goes to index 0 and the ones before it shift up
				// one.
				System.arraycopy(groupMtf, 0, groupMtf, 1, j);
				groupMtf[0] = v;
				selectors[i] = v;
			}

			// 各组的码长（差分编码）和解码表
			Huffman[] tables = new Huffman[nGroups];
			for (int t = 0; t < nGroups; t++) {
				int[] lens = new int[alphaSize];
				// Each symbol's length starts from the previous one: bit pair 10 adds one, 11
				// subtracts one, and a single 0 ends the symbol; lengths outside 1..20 are
				// rejected.
				int curr = bits(5);
				for (int i = 0; i < alphaSize; i++) {
					while (true) {
						if (curr < 1 || curr > MAX_CODE_LEN) {
							throw new IOException("bad bzip2 code length");
						}
						if (!bit()) {
							break;
						}
						curr += bit() ? -1 : 1;
					}
					lens[i] = curr;
				}
				tables[t] = new Huffman(lens);
			}

			// Huffman 解码 + MTF/游程（RUNA/RUNB）还原，得到 BWT 的末列
			byte[] mtf = new byte[256];
			for (int i = 0; i < 256; i++) {
				mtf[i] = (byte) i;
			}
			// last collects the BWT last column, at most maxBlock bytes; counts tallies each byte
			// value for the inverse transform.
			byte[] last = new byte[maxBlock];
			int[] counts = new int[256];
			int n = 0;
			int groupIndex = -1;
			int groupLeft = 0;
			Huffman table = null;
			int runLength = 0;
			int runWeight = 1;
			while (true) {
				// Every 50 symbols the next selector switches the Huffman table.
				if (groupLeft == 0) {
					groupIndex++;
					if (groupIndex >= nSelectors) {
						throw new IOException("bzip2 selectors exhausted");
					}
					table = tables[selectors[groupIndex]];
					groupLeft = GROUP_SIZE;
				}
				groupLeft--;
				int sym = table.decode(this);
				if (sym == 0 || sym == 1) {
					// RUNA 记 1 倍、RUNB 记 2 倍当前权重，权重逐位翻倍
					runLength += (sym + 1) * runWeight;
					runWeight <<= 1;
					// Example: RUNA then RUNB gives 1 + 2×2 = 5 copies; the cap stops oversized
					// runs before they are written.
					if (runLength > maxBlock) {
						throw new IOException("bzip2 run too long");
					}
					continue;
				}
				// A run ends at the first non-run symbol and repeats the byte now at the front of
				// the MTF list.
				if (runLength > 0) {
					if (n + runLength > maxBlock) {
						throw new IOException("bzip2 block too long");
					}
					byte b = seqToUnseq[mtf[0] & 0xFF];
					counts[b & 0xFF] += runLength;
					while (runLength-- > 0) {
						last[n++] = b;
					}
					runLength = 0;
					runWeight = 1;
				}
				if (sym == eob) {
					break;
				}
				// Symbol k from 2 up stands for MTF index k − 1, so symbol 2 takes the byte at
				// index 1 and moves it to the front.
				int idx = sym - 1;
				byte v = mtf[idx];
				System.arraycopy(mtf, 0, mtf, 1, idx);
				mtf[0] = v;
				if (n >= maxBlock) {
					throw new IOException("bzip2 block too long");
				}
				byte b = seqToUnseq[v & 0xFF];
				counts[b & 0xFF]++;
				last[n++] = b;
			}
			// origPtr must point inside the decoded block; an empty block allows only 0.
			if (origPtr < 0 || origPtr >= Math.max(n, 1)) {
				throw new IOException("bad bzip2 origPtr");
			}

			// BWT 逆变换：next[j] 为首列第 j 行对应的末列位置
			int[] start = new int[256];
			// start[v] is the first row of the sorted first column holding byte v, a running sum
			// of counts.
			for (int i = 1; i < 256; i++) {
				start[i] = start[i - 1] + counts[i - 1];
			}
			int[] next = new int[n];
			// next links each first-column row to its last-column index, in ascending i within
			// each byte value.
			for (int i = 0; i < n; i++) {
				next[start[last[i] & 0xFF]++] = i;
			}

			// 逆变换的同时展开最初的游程：连续 4 个相同字节后跟一个重复次数
			ByteArrayOutputStream out = new ByteArrayOutputStream(n + n / 4);
			// Following next from origPtr yields the block bytes in their original order.
			int tPos = n == 0 ? 0 : next[origPtr];
			int prev = -1;
			int same = 0;
			for (int k = 0; k < n; k++) {
				int b = last[tPos] & 0xFF;
				tPos = next[tPos];
				// After four equal bytes the next decoded byte is a repeat count: AAAA then 3
				// writes three more A, seven in all.
				if (same == 4) {
					for (int r = 0; r < b; r++) {
						out.write(prev);
					}
					same = 0;
					// prev is reset so a following byte starts a new run even if it equals the
					// repeated one.
					prev = -1;
					continue;
				}
				if (b == prev) {
					same++;
				} else {
					prev = b;
					same = 1;
				}
				out.write(b);
			}
			return out.toByteArray();
		}

		/**
		 * 规范 Huffman 码：按（码长，符号）排序依次分配码值，逐位读入直到落在某一码长的范围内
		 */
		private static class Huffman {
			/**
			 * count[l] is how many symbols have length l; firstCode[l] and firstIndex[l] give the
			 * first code of that length and its place in perm.
			 */
			private final int[] count = new int[MAX_CODE_LEN + 1];
			private final int[] firstCode = new int[MAX_CODE_LEN + 1];
			private final int[] firstIndex = new int[MAX_CODE_LEN + 1];
			private final int[] perm;

			Huffman(int[] lens) {
				perm = new int[lens.length];
				int idx = 0;
				for (int l = 1; l <= MAX_CODE_LEN; l++) {
					for (int s = 0; s < lens.length; s++) {
						if (lens[s] == l) {
							// perm lists symbols by length, then by symbol value.
							perm[idx++] = s;
							count[l]++;
						}
					}
				}
				int code = 0;
				idx = 0;
				for (int l = 1; l <= MAX_CODE_LEN; l++) {
					firstCode[l] = code;
					firstIndex[l] = idx;
					// Codes of the next length start after this length's codes, shifted left one
					// bit: lengths A 1, B 2, C 2 give A 0, B 10, C 11.
					code = (code + count[l]) << 1;
					idx += count[l];
				}
			}

			int decode(BZip2 reader) throws IOException {
				int code = 0;
				for (int l = 1; l <= MAX_CODE_LEN; l++) {
					// Reads one bit at a time and returns as soon as the code falls in the range
					// for its current length.
					code = (code << 1) | reader.bits(1);
					int offset = code - firstCode[l];
					if (offset >= 0 && offset < count[l]) {
						return perm[firstIndex[l] + offset];
					}
				}
				throw new IOException("bad bzip2 Huffman code");
			}
		}
	}
}
