/*
 * Uploads a chat attachment to the file API as numbered Base64 packets, and remembers failed
 * packets so a later call resends only those. upload runs on a new thread and picks a packet size
 * from the file length. It sends packet 1 alone to learn the server's file name, sends the middle
 * packets in parallel and waits for them on a latch, then sends the last packet alone.
 * UpLoadThread sorts each failure into a first, middle or last list, and upload saves those lists
 * as rows in two local tables keyed by user and message time; the next run reads them back.
 */
package com.selbetor.jl.jlyf.upload;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.bridarix.util.Base64Util;
import com.bridarix.util.MD5Util;
import com.selbetor.jl.jlyf.cache.PosBean;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.gen.DbTuwenConsult;
import com.selbetor.jl.jlyf.gen.DbTuwenConsult1;
import com.selbetor.jl.jlyf.gen.daohelp.DbConsultationUtil;
import com.selbetor.jl.jlyf.gen.daohelp.DbTuwenConsult1Util;
import com.selbetor.jl.jlyf.gen.daohelp.DbTuwenConsultUtil;
import com.selbetor.jl.jlyf.model.ImageEntity;
import com.selbetor.jl.jlyf.net.HttpClientUtil;
import com.selbetor.jl.jlyf.util.Constant;
import com.selbetor.jl.jlyf.view.adapter.ChatAdapter;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 图文分包上传工具类
 */
public class ChatFileUpload {
	/**
	 * Read once at class load; each upload builds a pool with this many threads plus one.
	 */
	private static int kernelNumber = Runtime.getRuntime().availableProcessors();

	/**
	 * Starts the upload on a new background thread so the caller never blocks; an exception from
	 * upload is printed and marks the message for a resume, as a failed packet does.
	 */
	public static void fileUpload(final Context context,
			final File file, final String forder,
			final ChatAdapter.ChatItem item){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					upload(context, file, forder, item);
				} catch (Exception e) {
					e.printStackTrace();
					DbConsultationUtil.updateBreakpointUploadstatusByUserTime(1, 0, WYSp.getString("cusId", ""), item.time);
					context.sendBroadcast(new Intent("break_points"));
				}
			}
		}).start();

	}

	/**
	 * 上传文件
	 */
	@SuppressWarnings("unchecked")
	private static void upload(final Context context,
			final File file, final String forder,
			final ChatAdapter.ChatItem item) throws Exception {
		RandomAccessFile rac = new RandomAccessFile(file, "r");
		try {
		// Computed once and sent unchanged with every packet.
		final String md5 = MD5Util.getMD5(file);
		final long totalLength = rac.length();
		// The branches below cover every length: up to 10 KB uses 1 KB packets, up to 20 KB 5 KB,
		// up to 50 KB 20 KB, up to 100 KB 50 KB, and anything larger 100 KB; a 30720-byte file
		// gets 20480-byte packets.
		int size = 1024 * 2;

		// 按文件大小选择每包大小
		if (totalLength <= 100 * 1024 && totalLength > 50 * 1024){
			size = 50 * 1024;
		} else if (totalLength > 100 * 1024 && totalLength <= 3000 * 1024){
			size = 100 * 1024;
		} else if (totalLength <= 50 * 1024 && totalLength > 20 * 1024) {
			size = 20 * 1024;
		} else if (totalLength > 3000 * 1024) {
			size = 100 * 1024;
		} else if (totalLength <= 10 * 1024){
			size = 1024;
		} else if (totalLength > 10 * 1024 && totalLength <= 20 * 1024) {
			size = 5 * 1024;
		}

		// Packet count is length over size rounded up: 30720 at 20480 leaves 10240, so total is 2;
		// 256000 bytes at 102400 gives 3.
		int total_r = (int) (totalLength % size);
		int total;
		if (total_r == 0) {
			total = (int) (totalLength / size);
		} else {
			total = (int) (totalLength / size + 1);
		}

		System.out.println("文件大小：" + totalLength + "字节");
		System.out.println("每包大小：" + size + "字节");
		System.out.println("共分" + total + "包发送");

		// 以第一个包第一次读取文件，把它上传到第一个接口
		byte[] byteBuffer = new byte[size];
		ExecutorService executorService = Executors
				.newFixedThreadPool(kernelNumber + 1);
		try {
		// Counts the middle packets, 2 through total-1; max keeps it at zero for files of one or
		// two packets.
		CountDownLatch countDownLatch = new CountDownLatch(Math.max(total - 2, 0));
		String conent = null;
		String fileName = file.getName();
		
		// Several worker threads add failed middle positions at once, so this list is
		// synchronized; the first and last lists are each filled by one task and read only after
		// its Future.get returns.
		List<PosBean> middleDatas = Collections.synchronizedList(new ArrayList<PosBean>());
		List<PosBean> firstDatas = new ArrayList<>();
		List<PosBean> lastDatas = new ArrayList<>();
		List<PosBean> data = new ArrayList<>();
		List<PosBean> firstOrlastData = new ArrayList<>();
		
		// Rows saved for this user and message time mean an earlier attempt failed partway. Their
		// positions and server file names become the resend list, and having any skips the first
		// packet. A failed first packet, saved without a file name, is left out.
		List<DbTuwenConsult> insertDatas = DbTuwenConsultUtil.queryAllByUserTime(WYSp.getString("cusId", ""), item.time);
		for(DbTuwenConsult insertData : insertDatas){
			PosBean pb = new PosBean();
			pb.pos = insertData.getPos();
			pb.fileName = insertData.getFileName();
			pb.content = insertData.getContent();
			data.add(pb);
		}
		

		List<DbTuwenConsult1> insertDatas1 = DbTuwenConsult1Util.queryAllByUserTime(WYSp.getString("cusId", ""), item.time);
		for(DbTuwenConsult1 insertData : insertDatas1){
			PosBean pb = new PosBean();
			pb.pos = insertData.getPos();
			pb.fileName = insertData.getFileName();
			pb.content = insertData.getContent();
				if(pb.fileName != null){
					data.add(pb);
				}

		}

		int len;
		// firstOrlastData is never filled, so this branch runs exactly when no saved rows with a
		// file name exist.
		if((firstOrlastData.size() <= 0 || firstOrlastData.get(0).pos != total) && data.size() == 0) {
			// Packet 1 starts at byte 0 under the local file name; fu.get blocks until the reply,
			// and the returned server name is used for every later packet of a fresh run.
			rac.seek(0);
			len = rac.read(byteBuffer);
			String conent0 = Base64Util.encode(byteBuffer);
			FileUploadRequestVO requestVO0 = new FileUploadRequestVO();
			requestVO0.setFileName(fileName);
			requestVO0.setForder(forder);
			requestVO0.setMd5(md5);
			requestVO0.setSize(len);
			requestVO0.setTotal(total);
			requestVO0.setIndex(1);
			requestVO0.setStartPos(0);
			requestVO0.setEndPos(0 + len - 1);
			requestVO0.setContent(conent0);
			Future<String> fu = executorService.submit(new UpLoadThread(context, requestVO0, null, item, firstDatas, null, null));
			fileName = fu.get();

			// At most one row is written, since one task adds at most one failure entry.
			if((firstOrlastData.size() <= 0 || firstOrlastData.get(0).pos != 1) && firstDatas.size() > 0){
				for(PosBean data0 : firstDatas){
					DbTuwenConsult1 dbTuwenConsult = new DbTuwenConsult1();
					dbTuwenConsult.setUser(WYSp.getString("cusId", ""));
					dbTuwenConsult.setTime(item.time);
					dbTuwenConsult.setPos(data0.pos);
					dbTuwenConsult.setContent(item.content);
					dbTuwenConsult.setFileName(data0.fileName);
					DbTuwenConsult1Util.insert(dbTuwenConsult);
				}
			}

			// 如果上传中断，第一个分包对应的FileName数据为空，下次就需要从第一个包开始传，更新表
			if(fileName == null | firstDatas.size() > 0){
				DbConsultationUtil.updateBreakpointUploadstatusByUserTime(1, 0, WYSp.getString("cusId", ""), item.time);
				Intent intent = new Intent("break_points");
				context.sendBroadcast(intent);
				
				firstDatas.clear();
				executorService.shutdown();
				return;
			}
		}

		if(firstOrlastData.size() > 0){

		}
		// firstOrlastData is empty, so this block always runs, sending either the middle packets
		// or every saved position.
		if((firstOrlastData.size() <= 0 || firstOrlastData.get(0).pos != total)){
			if(data.size() > 0){
				// One count per saved position, because each task counts down once whatever its
				// outcome. Position p starts at (p-1)*size, so with 20480-byte packets position 2
				// starts at byte 20480.
				countDownLatch = new CountDownLatch(data.size());
				for(PosBean insertData : data){
					int pos = insertData.pos;
					long startPos = (pos - 1) * size;
					rac.seek(startPos);
					len = rac.read(byteBuffer);
					conent = Base64Util.encode(byteBuffer);
					FileUploadRequestVO requestVO = new FileUploadRequestVO();
					requestVO.setFileName(insertData.fileName);
					requestVO.setForder(forder);
					requestVO.setMd5(md5);
					requestVO.setSize(len);
					requestVO.setTotal(total);
					requestVO.setIndex(pos);
					requestVO.setStartPos(startPos);
					requestVO.setEndPos(startPos + len - 1);
					requestVO.setContent(conent);

					executorService.submit(new UpLoadThread(context, requestVO, countDownLatch, item, null, middleDatas,null));
				}
			} else {
				// Loop step i reads from size*i and sends index i+1; with total 3 only i=1 runs.
				for (int i = 1; i <= total - 2; i++) {
					int startPos = size * i;
					rac.seek(startPos);
					len = rac.read(byteBuffer);
					conent = Base64Util.encode(byteBuffer);
					FileUploadRequestVO requestVO = new FileUploadRequestVO();
					requestVO.setFileName(fileName);
					requestVO.setForder(forder);
					requestVO.setMd5(md5);
					requestVO.setSize(len);
					requestVO.setTotal(total);
					requestVO.setIndex(i + 1);
					requestVO.setStartPos(startPos);
					requestVO.setEndPos(startPos + len - 1);
					requestVO.setContent(conent);
					executorService.submit(new UpLoadThread(context, requestVO, countDownLatch, item, null, middleDatas, null));
				}
			}

			// Every return path of UpLoadThread.call counts down once, so this returns after all
			// submitted packets have been answered or have failed.
			countDownLatch.await();

			// Any middle failure stops the upload before the last packet is sent. A fresh run
			// saves the failed positions; a resend run replaces the saved rows with them.
			if(middleDatas != null && middleDatas.size() > 0){
				executorService.shutdown();
				if(data.size() == 0){
					insertData(item, middleDatas);
				} else {
					System.out.println("删除原来表中的数据，再添加新的数据");
					DbTuwenConsultUtil.deleteByUserTime(WYSp.getString("cusId", ""), item.time);
					insertData(item, middleDatas);
				}
				DbConsultationUtil.updateBreakpointUploadstatusByUserTime(1, 0, WYSp.getString("cusId", ""), item.time);
				Intent intent = new Intent("break_points");
				context.sendBroadcast(intent);
				middleDatas.clear();
				executorService.shutdown();
				return;
			}
		}

		// 上传最后一个内容
		int theLastStartPos = size * (total - 1);
		rac.seek(theLastStartPos);
		len = rac.read(byteBuffer);
		conent = Base64Util.encode(byteBuffer);
		FileUploadRequestVO requestVO = new FileUploadRequestVO();
		// A resend run takes the name from the first saved row; a fresh run uses the one the
		// server returned for packet 1.
		if(data.size() > 0){
			requestVO.setFileName(data.get(0).fileName);
		} else {
			requestVO.setFileName(fileName);
		}

		requestVO.setForder(forder);
		requestVO.setMd5(md5);
		requestVO.setSize(len);
		requestVO.setTotal(total);
		requestVO.setIndex(total);
		requestVO.setStartPos(theLastStartPos);
		requestVO.setEndPos(theLastStartPos + len - 1);
		requestVO.setContent(conent);
		// A single-packet file was already sent as the first packet.
		if(total > 1){
			Future<String> f = executorService.submit(new UpLoadThread(context,
						requestVO, null, item, null, null, lastDatas));
			// A failure shows up as an entry in lastDatas, not as an exception.
			f.get();
		}

		if(lastDatas.size() > 0){
			// Inserts only when no row exists for this user and time, otherwise updates that row's
			// position, name and content.
			if(DbTuwenConsult1Util.qureyCountByUserAndTime(WYSp.getString("cusId", ""), item.time) == 0){
				DbTuwenConsult1 dbTuwenConsult = new DbTuwenConsult1();
				dbTuwenConsult.setUser(WYSp.getString("cusId", ""));
				dbTuwenConsult.setTime(item.time);
				dbTuwenConsult.setPos(lastDatas.get(0).pos);
				dbTuwenConsult.setContent(item.content);
				dbTuwenConsult.setFileName(lastDatas.get(0).fileName);
				DbTuwenConsult1Util.insert(dbTuwenConsult);
			} else{
				DbTuwenConsult1Util.updatePosFileContentNameByUserTime(lastDatas.get(0).pos, lastDatas.get(0).fileName, item.content, WYSp.getString("cusId", ""), item.time);
			}

			DbConsultationUtil.updateBreakpointUploadstatusByUserTime(1, 0, WYSp.getString("cusId", ""), item.time);
			Intent intent = new Intent("break_points");
			context.sendBroadcast(intent);
			System.out.println("第" + requestVO.getIndex() + "个包上传失败");

			lastDatas.clear();
			executorService.shutdown();
		} else {
			// Reached when no last-packet failure was recorded; the message gets a different
			// breakpoint state and both resume tables are cleared.
			DbConsultationUtil.updateBreakpointByUserTime(2, WYSp.getString("cusId", ""), item.time);
			DbTuwenConsultUtil.deleteByUserTime(WYSp.getString("cusId", ""), item.time);
			DbTuwenConsult1Util.deleteByUserTime(WYSp.getString("cusId", ""), item.time);
			executorService.shutdown();
		}
		} finally {
			// Shuts the pool down on every exit, including exceptions from get or await; repeated
			// calls have no further effect.
			executorService.shutdown();
		}
		} finally {
			rac.close();
		}
	}

	/**
	 * One resume row per failed middle position, keyed by the current user id and message time so
	 * the next run's query finds it.
	 */
	private static void insertData(ChatAdapter.ChatItem item, List<PosBean> middleDatas) {
		for(PosBean data0 : middleDatas){
			DbTuwenConsult dbTuwenConsult = new DbTuwenConsult();
			dbTuwenConsult.setUser(WYSp.getString("cusId", ""));
			dbTuwenConsult.setTime(item.time);
			dbTuwenConsult.setPos(data0.pos);
			dbTuwenConsult.setContent(item.content);
			dbTuwenConsult.setFileName(data0.fileName);
			DbTuwenConsultUtil.insert(dbTuwenConsult);
		}

	}

	/**
	 * Sends one packet and returns the server file name only for a successful packet 1, null
	 * otherwise. Failures go into whichever of the three lists matches the packet index; a null
	 * list means that kind is not tracked.
	 */
	private static class UpLoadThread implements Callable<String> {

		private PosBean bean;
		private Context context;
		private FileUploadRequestVO requestVO;
		private CountDownLatch countDownLatch;
		private ChatAdapter.ChatItem item;
		private List<PosBean> middleDatas;
		private List<PosBean> firstDatas;
		private List<PosBean> lastDatas;

		public UpLoadThread(Context context,
				FileUploadRequestVO requestVO, CountDownLatch countDownLatch,
				ChatAdapter.ChatItem item, List<PosBean> firstDatas, List<PosBean> middleDatas, List<PosBean> lastDatas) {

			this.context = context;
			this.requestVO = requestVO;
			this.countDownLatch = countDownLatch;
			this.item = item;
			this.firstDatas = firstDatas;
			this.middleDatas = middleDatas;
			this.lastDatas = lastDatas;
		}

		@Override
		public String call() {
			JSONObject jo = new JSONObject();
			try {
				jo.put("fileName", requestVO.getFileName());
				jo.put("forder", requestVO.getForder());
				jo.put("md5", requestVO.getMd5());
				jo.put("size", requestVO.getSize());
				jo.put("total", requestVO.getTotal());
				jo.put("index", requestVO.getIndex());
				jo.put("startPos", requestVO.getStartPos());
				jo.put("endPos", requestVO.getEndPos());
				jo.put("content", requestVO.getContent());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String response = null;
			String fileName = null;
			// Index 1 is tested before total, so in a one-packet file a failure counts as a
			// first-packet failure.
			try {
				response = HttpClientUtil.sendJsonPostWithAppId(Constant.HOST
						+ "/api/file/upload", WYSp.getString("sp.token", ""),
						jo.toString());
			} catch (Exception e) {
				if(requestVO.getIndex() == 1){
					bean = new PosBean();
					bean.pos = 1;
					bean.fileName = null;
					if(firstDatas != null){
						firstDatas.add(bean);
					}
					if(countDownLatch != null){
						countDownLatch.countDown();
					}
					return null;
				}
				if(requestVO.getIndex() == requestVO.getTotal()){
					bean = new PosBean();
					bean.pos = requestVO.getIndex();
					bean.fileName = requestVO.getFileName();
					if(lastDatas != null){
						lastDatas.add(bean);
					}
					if(countDownLatch != null){
						countDownLatch.countDown();
					}
					return null;
				}
				bean = new PosBean();
				bean.pos = requestVO.getIndex();
				bean.fileName = requestVO.getFileName();
				if(middleDatas != null){
					middleDatas.add(bean);
				}
				if(countDownLatch != null){
					countDownLatch.countDown();
				}
				return null;
			}
			// A null response, an unparsable body and a false success flag are all recorded
			// through doWithExeception, using the same index rules as the catch block.
			if (response == null) {
				doWithExeception();
			} else {
				Gson gson = new Gson();
				ImageEntity imageEntity = null;
				try {
					imageEntity = gson.fromJson(response
							+ "", ImageEntity.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (imageEntity == null) {
					doWithExeception();
					if (countDownLatch != null)
						countDownLatch.countDown();
					return null;
				}
				// Only packet 1 carries back the name that later packets must use.
				if (imageEntity.success
						&& requestVO.getIndex() == 1) {
					fileName = imageEntity.data.fileName;
				}
				if (!imageEntity.success) {
					doWithExeception();
				}
				// Any successful reply with a file URL rewrites the item's content (type 2: full
				// and small URL joined by a semicolon; type 3: full URL) and broadcasts it.
				if (imageEntity.success && imageEntity.data != null
						&& imageEntity.data.fileUrl != null && item != null) {
					if(item.type == 2){
						item.content = imageEntity.data.fileUrl + ";"
								+ imageEntity.data.fileSmallUrl;
					} else if(item.type == 3){
						item.content = imageEntity.data.fileUrl;
					}

					Intent it = new Intent("com.selbetor.jl.jlyf.send.msg");
					it.putExtra("title", item.content);
					it.putExtra("type", item.type);
					it.putExtra("time", item.time);
					it.putExtra("recordTime", item.recordTime);
					context.sendBroadcast(it);
				}

			}
			System.out.println("第" + requestVO.getIndex() + "个包已完成:"
					+ requestVO.getSize() + "字节");
			if (countDownLatch != null)
				countDownLatch.countDown();
			return fileName;
		}

		/**
		 * Sorts the failure as the catch block does but does not count down; its callers do that.
		 */
		private void doWithExeception() {
			if(requestVO.getIndex() == 1){
				bean = new PosBean();
				bean.pos = requestVO.getIndex();
				bean.fileName = null;
				if(firstDatas != null){
					firstDatas.add(bean);
				}
			} else if(requestVO.getIndex() == requestVO.getTotal()){
				bean = new PosBean();
				bean.pos = requestVO.getIndex();
				bean.fileName = requestVO.getFileName();
				if(lastDatas != null){
					lastDatas.add(bean);
				}
			} else {
				bean = new PosBean();
				bean.pos = requestVO.getIndex();
				bean.fileName = requestVO.getFileName();
				if(middleDatas != null){
					middleDatas.add(bean);
				}
			}

		}
	}
}
