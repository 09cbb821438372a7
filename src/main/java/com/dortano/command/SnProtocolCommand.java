/*
 * Parses a second framed byte protocol from the meter and turns each decoded reply into dispatcher
 * messages, history callbacks and stored readings. Raw data enters through receiveData. For
 * TRUE_METRIX_AIR it goes straight to GattCharacteristic; otherwise it is copied into a 1000-byte
 * ring buffer. start runs a blocking loop that drains the buffer every 10 ms and passes each byte
 * to the ProtocolHandler for the current protocol version. receiveByte frames bytes as 0x53 0x4E,
 * a length byte, body bytes and a one-byte additive checksum, and processFrame decodes the command
 * byte at body offset 3.
 */
package com.dortano.command;

import com.dortano.auth.Authenticator;
import com.dortano.auth.SugarDbHelper;
import com.dortano.domain.BloodSugarData;
import com.dortano.handler.MessageDispatcher;
import com.dortano.handler.SN_MainHandler;
import com.dortano.protocols.ProtocolHandler;
import com.dortano.protocols.ProtocolVersion;
import com.dortano.sdk.SdkConfig;
import com.dortano.utils.ByteConverter;
import com.dortano.utils.LogUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * 血糖协议交互常量枚举
 * 
 */
public enum  SnProtocolCommand {
	//血糖交互命令
	HAND_CONNECT(8,(byte)0x01),//握手连接命令
	ERROR_STATE(6,(byte)0x02),//错误状态
	PENDING_TEST(6,(byte)0x03),//进入待测试命令
	READ_CURRENT_RESULT(16,(byte)0x04),//读取当前结果
	READ_HISTORY_RESULT(255,(byte)0x05),//读取血糖历史记录
	SETTING_TIME(16,(byte)0x06),//设置时间
	READ_MACHINEID(16,(byte)0x07),//读取机器编号
	CLEAR_HISTORY_DATAS(6,(byte)0x08),//清除历史记录
	MODIFY_CORRECTION_CODE(6,(byte)0x09),//修改血糖类型代码
	START_TEST(6,(byte)0x0A),//机器启动开始测量
	SHUTDOWN_MACHINE(6,(byte)0x0B),//关机
	SHUTDOWN_BLUETOOTH(6,(byte)0x0C),//关蓝牙
	DATA_SYNC(16,(byte)0x0E),//数据传送
	VALID_COMMAND(255,(byte)0xFF);//无效命令

	private static ReceiveState receiveState = ReceiveState.SYN_FE;
	/**
	 * Index 0 holds the length byte and the body follows; the sync bytes and the checksum are not
	 * stored here.
	 */
	private static byte[] frameBuffer = new byte[200];
	/**
	 * Shared by receiveData, which only advances writeIndex, and drainBuffer, which only advances
	 * readIndex. start resets both, so producer and consumer threads each own one volatile index.
	 */
	private static byte[] ringBuffer = new byte[1000];
	private static volatile int readIndex = 0;
	private static volatile int writeIndex = 0;
	private static int frameIndex = 0;
	private static volatile boolean running = false;
	/**
	 * Built big-endian from frame bytes 1 and 2 of each frame that passes the checksum.
	 */
	private static int frameSeq = 0;
	public static byte lastStatus = 0;

	private  final byte code;
	private  final int expectedLength;

	private SnProtocolCommand(int expectedLength, byte code) {
		this.code = code;
		this.expectedLength = expectedLength;
	}

	public byte getCode() {
		return this.code;
	}


	/** 逐字节解析接收到的帧 **/
	public static void receiveByte(byte data) {
		switch(receiveState){
		case SYN_FE:
			if (data == 0x53) receiveState = ReceiveState.SYN_VR;
			break;
		case SYN_VR://版本号
			if(data != 0x4e) {
				receiveState = ReceiveState.SYN_FE;
				break;
			}
			receiveState = ReceiveState.LEN;
			break;
		case LEN:
			// data is a signed byte, so lengths below 4 and every value from 0x80 up, which reads
			// as negative, are rejected.
			if(data < 4){
				receiveState = ReceiveState.SYN_FE;
				break;
			}
			frameIndex = 0;
			// Layout from here on: [1..2] sequence, [3] command code, [4..] parameters.
			frameBuffer[frameIndex++] = data;
			receiveState = ReceiveState.PBODY;	
			break;
		case PBODY:
			frameBuffer[frameIndex++] = data;
			// frameIndex counts the length byte too, so a length of 6 stores the length plus 5
			// body bytes before the checksum.
			if(frameIndex >= frameBuffer[0]){
				receiveState = ReceiveState.CHKSUM;
			}
			break;
		case CHKSUM:
			receiveState = ReceiveState.SYN_FE;
			// The checksum is the byte-wrapped sum of length and body: length 4 with body 0x00
			// 0x01 0x0B gives 4 + 0 + 1 + 11 = 0x10.
			byte c = checksum(frameBuffer,0,frameIndex);
			if(data == c){
				frameSeq = (frameBuffer[1] << 8) & 0xff00 | frameBuffer[2] & 0xff;
				// The frame is decoded before the raw copy is dispatched, so any pause in
				// processFrame also delays message 8193.
				verifyFrame(frameBuffer,frameIndex);

				// dispatch message
				if (SdkConfig.isEnabled()) {
					// The copy holds the length byte, body and checksum, without the two sync
					// bytes.
					byte[] messageData = new byte[frameIndex + 1];
					System.arraycopy(frameBuffer, 0, messageData, 0, frameIndex);
					messageData[frameIndex] = data;
					MessageDispatcher.dispatch(8193, messageData);
				}
			}
			break;
		}
	}

	private static byte checksum(byte[] buff,int offset,int len){
	    byte ret = 0;
	    for(int i = offset;i< offset + len;i++) {
	    	ret += buff[i];
	    }
		return ret;
	}

	private static boolean verifyFrame(byte[] buff,int len){
		if((byte)len != buff[0]) {
			return false;
		}
		processFrame(buff);
		return true;
	}

	private static boolean processFrame(byte[] buf) {
		// Without a valid session no frame is decoded; each one instead triggers an auth request.
		if (!SugarDbHelper.isSessionValid()) {
			Authenticator.sendAuthRequest(null);
			return true;
		}
		SnProtocolCommand command = SnProtocolCommand.VALID_COMMAND;
		byte r = buf[3];
		// Linear scan of the constants by code byte. No match leaves VALID_COMMAND, which reaches
		// default and returns false.
		for(SnProtocolCommand e : SnProtocolCommand.values()){
			if(r == e.getCode()){
				command = e;
				break;
			}
		}
		switch(command){
		case HAND_CONNECT:{
			// The handshake succeeds only when bytes 4 to 7 equal four fixed values. Message 8197
			// carries 1 or 0.
			if(buf[4] == 0x43 &&
					buf[5] == 0x41 &&
					buf[6] == 0x52 &&
					buf[7] == 0x45){
				MessageDispatcher.dispatch(8197, 1);
			}else{
				MessageDispatcher.dispatch(8197, 0);
			}
			return true;
		}
		case ERROR_STATE:{
			// Example: buf[4] = 0x01 and buf[5] = 0x03 give 0x10 + 0x03 = 0x13.
			byte state = buf[4] == 0x01 ? (byte)0x10 : (byte) 0x00;
			state += buf[5];
			MessageDispatcher.dispatch(8205, state);
			return true;
		}
		case PENDING_TEST:{
			MessageDispatcher.dispatch(8207);
			return true;
		}
		case READ_CURRENT_RESULT:{
			Date date = null;
			float bloodSugar;
			byte code;
			float temperature = 0F;
			// The layout is chosen by the length at buf[0]. Length 16 has seconds, temperature and
			// code, and 18 has seconds and temperature but code 0. Length 14 and any other length
			// use minute resolution with seconds 0. Temperature stays 0 except for 16 and 18.
			if((buf[0]&0xff) == 16){
				byte[] byteArray= new byte[12];
				System.arraycopy(buf, 4, byteArray, 0, 12);
				// Date's deprecated constructor counts years from 1900 and months from 0, so a
				// year byte of 24 becomes 124, i.e. 2024.
				int year = (byteArray[0] & 0xff) + 100;
				int month = byteArray[1] & 0xff;
				int day = byteArray[2] & 0xff;
				int hour = byteArray[3] & 0xff;
				int minute = byteArray[4] & 0xff;
				int second = byteArray[5] & 0xff;
				date = new Date(year,month-1,day,hour,minute,second);
				bloodSugar = ByteConverter.combine(byteArray[6] & 0xff,byteArray[7] & 0xff);
				code = byteArray[11];
				temperature = ByteConverter.combine(byteArray[9] & 0xff,byteArray[10] & 0xff);
			}else if((buf[0]&0xff) == 14){
				byte[] byteArray= new byte[11];
				System.arraycopy(buf, 4, byteArray, 0, 11);
				int year = (byteArray[0] & 0xff) + 100;
				int month = byteArray[1] & 0xff;
				int day = byteArray[2] & 0xff;
				int hour = byteArray[3] & 0xff;
				int minute = byteArray[4] & 0xff;
				date = new Date(year,month-1,day,hour,minute,0);
				bloodSugar = ByteConverter.combine(byteArray[5] & 0xff,byteArray[6] & 0xff);
				code = 0x00;
			}else if((buf[0]&0xff) == 18){
				byte[] byteArray= new byte[14];
				// Only 12 bytes are copied into the 14-byte array; indices 12 and 13 stay 0 and
				// are never read.
				System.arraycopy(buf, 4, byteArray, 0, 12);
				int year = (byteArray[0] & 0xff) + 100;
				int month = byteArray[1] & 0xff;
				int day = byteArray[2] & 0xff;
				int hour = byteArray[3] & 0xff;
				int minute = byteArray[4] & 0xff;
				int second = byteArray[5] & 0xff;
				date = new Date(year,month-1,day,hour,minute,second);
				bloodSugar = ByteConverter.combine(byteArray[6] & 0xff,byteArray[7] & 0xff);
				code = 0x00;
				temperature = ByteConverter.combine(byteArray[9] & 0xff,byteArray[10] & 0xff);
			}else{
				byte[] byteArray= new byte[7];
				System.arraycopy(buf, 4, byteArray, 0, 7);
				int year = (byteArray[0] & 0xff) + 100;
				int month = byteArray[1] & 0xff;
				int day = byteArray[2] & 0xff;
				int hour = byteArray[3] & 0xff;
				int minute = byteArray[4] & 0xff;
				date = new Date(year,month-1,day,hour,minute,0);
				bloodSugar = ByteConverter.combine(byteArray[5] & 0xff,byteArray[6] & 0xff);
				code = 0;
			}
			BloodSugarData bloodSugarData = new BloodSugarData();
			bloodSugarData.setCreatTime(date);
			bloodSugarData.setBloodSugarValue(bloodSugar);
			bloodSugarData.setCode(code);
			bloodSugarData.setTemperature(temperature);
			bloodSugarData.setIsHistory("-1");
			MessageDispatcher.dispatch(8198, bloodSugarData);
			try {
				// The dispatch happens before the one-second pause and the save. The pause blocks
				// the thread that called receiveByte.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(SdkConfig.getSessionState() == 0||SdkConfig.getSessionState() == 3) {
				SugarDbHelper.saveBloodSugar(bloodSugarData, false, null);
			}
			return true;
		}
		case READ_HISTORY_RESULT:{
			ArrayList<BloodSugarData> historyDatas=new ArrayList<>();
			// A group count of 0 reports an empty list with group 0 of 0.
			if(buf[4]==0x00){
				historyDatas.clear();
				SN_MainHandler.historyCallBack.onReceiveSucess(historyDatas, 0, 0);
			}else{
				int totalGroup = buf[4];
				int currentGroup= buf[5];
				int bytesPerRecord = 8;// 每组中每条记录所占字节数
				int recordCount = 0;// 历史记录数
				// Default layout: group count at buf[4], group index at buf[5], record count at
				// buf[6], then 8-byte records from buf[7]. Three records copy buf[7..30].
				int targetPosition = 7;
				// For WL_WEIXIN_AIR each frame carries one 14-byte record starting at buf[6], and
				// currentGroup is raised by one before it is compared with totalGroup.
				if (SdkConfig.protocolVersion == ProtocolVersion.WL_WEIXIN_AIR) {
					recordCount = 1;
					currentGroup++;
					bytesPerRecord = 14;
					targetPosition = 6;
				} else {
					recordCount = buf[6];
				}
				byte[] records = new byte[recordCount * bytesPerRecord];// 存放record的字节数组
				historyDatas.clear();
				System.arraycopy(buf, targetPosition, records, 0, (recordCount * bytesPerRecord));// 提取所有的record
				//逐一解析record
				for (int i = 0; i < recordCount; i++) {
					byte[] data = new byte[bytesPerRecord]; //bloodsugarItem
					System.arraycopy(records, i*bytesPerRecord, data, 0, bytesPerRecord);
					historyDatas.add(parseHistoryRecord(data));
				}
				if (SugarDbHelper.isSessionValid() && SN_MainHandler.historyCallBack != null)
					SN_MainHandler.historyCallBack.onReceiveSucess(historyDatas,currentGroup,totalGroup);
				if(SdkConfig.getSessionState() == 0 || SdkConfig.getSessionState() == 3)
					SugarDbHelper.saveBloodSugarBatch(historyDatas,true, null);
				// After the last group the callback is cleared, so later history frames reach no
				// listener until a new callback is assigned.
				if(currentGroup==totalGroup) {
					SN_MainHandler.historyCallBack=null;
				}
			}
			return true;
		}
		case SETTING_TIME:{
			byte[] byteArray = new byte[6];
			System.arraycopy(buf,4,byteArray,0,6);
			// GattCharacteristic also dispatches 8200, but with an Integer, so receivers of this
			// code get either a 6-byte array or a number.
			MessageDispatcher.dispatch(8200, byteArray);
			return true;
		}
		case READ_MACHINEID:{
			byte[] byteArray = new byte[6];
			// Five bytes from buf[11] fill a 6-byte array, and the last element stays 0.
			System.arraycopy(buf,11,byteArray,0,5);
			MessageDispatcher.dispatch(8201, byteArray);
			return true;
		}
		case CLEAR_HISTORY_DATAS: {
			// For WL_WEIXIN_AIR the result byte sits one position later. Only 0x01 reports success
			// (1).
			Byte byte5 = SdkConfig.protocolVersion == ProtocolVersion.WL_WEIXIN_AIR ? buf[6] : buf[5];
			if (byte5.byteValue() == 0x01) {
				MessageDispatcher.dispatch(8202, 1);
			} else {
				MessageDispatcher.dispatch(8202, 0);
			}
			return true;
		}
		case MODIFY_CORRECTION_CODE: {
			MessageDispatcher.dispatch(8203, Byte.valueOf(buf[5]));
			return true;
		}
		case START_TEST: {
			MessageDispatcher.dispatch(8208);
			return true;
		}
		case SHUTDOWN_MACHINE: {
			if (buf[4] == 0x01) {
				MessageDispatcher.dispatch(8204,1);
			} else {
				MessageDispatcher.dispatch(8204,0);
			}
			return true;
		}
		case DATA_SYNC:{
			Date date;
			float bloodSugar;
			int dataNum;
			// Length 16 includes seconds and puts the reading at buf[12..13]. Other lengths use
			// minute resolution with the reading at buf[11..12].
			if((buf[0]&0xff) == 16){
				byte[] byteArray= new byte[12];
				System.arraycopy(buf, 4, byteArray, 0, 12);
				// The record number is big-endian: 0x01 0x02 gives 258.
				dataNum=((byteArray[0]&0xff)<<8)+(byteArray[1]&0xff);
				int year = (byteArray[2] & 0xff) + 100;
				int month = byteArray[3] & 0xff;
				int day = byteArray[4] & 0xff;
				int hour = byteArray[5] & 0xff;
				int minute = byteArray[6] & 0xff;
				int second = byteArray[7] & 0xff;
				bloodSugar = ByteConverter.combine(byteArray[8] & 0xff,byteArray[9] & 0xff);
				date = new Date(year,month-1,day,hour,minute,second);
			}else{
				byte[] byteArray= new byte[10];
				System.arraycopy(buf, 4, byteArray, 0, 10);
				dataNum=((byteArray[0]&0xff)<<8)+(byteArray[1]&0xff);
				int year = (byteArray[2] & 0xff) + 100;
				int month = byteArray[3] & 0xff;
				int day = byteArray[4] & 0xff;
				int hour = byteArray[5] & 0xff;
				int minute = byteArray[6] & 0xff;
				bloodSugar = ByteConverter.combine(byteArray[7] & 0xff,byteArray[8] & 0xff);
				date = new Date(year,month-1,day,hour,minute);
			}
			BloodSugarData bloodSugarData = new BloodSugarData();
			bloodSugarData.setCreatTime(date);
			bloodSugarData.setBloodSugarValue(bloodSugar);
			bloodSugarData.setIsHistory("-1");
			bloodSugarData.setDataNum(dataNum);
			MessageDispatcher.dispatch(8206, bloodSugarData);
			return true;
		}
		// Bluetooth shutdown replies and unknown codes are not decoded and return false.
		case SHUTDOWN_BLUETOOTH:
		default:
			break;
		}
		return false;
	}

	/**
	 * 解析record数据
	 */
	private static BloodSugarData parseHistoryRecord(byte[] temp) {
		// Only the first 8 bytes are copied. A length above 8 selects the layout with seconds and
		// the value at 6 and 7. Otherwise the value is at 5 and 6, with minute resolution.
		int length=temp.length;
		byte[] byteArray = new byte[length];
		System.arraycopy(temp, 0, byteArray, 0, 8);
		int year = (byteArray[0] & 0xff) + 100;
		int month = byteArray[1] & 0xff;
		int day = byteArray[2] & 0xff;
		int hour = byteArray[3] & 0xff;
		int minute = byteArray[4] & 0xff;
		Date date;
		float bloodSugar;
		if(length>8){
			int second = byteArray[5] & 0xff;
			date = new Date(year,month-1,day,hour,minute,second);
			bloodSugar = ByteConverter.combine(byteArray[6] & 0xff,byteArray[7] & 0xff) ;
		}else{
			date = new Date(year,month-1,day,hour,minute);
			bloodSugar = ByteConverter.combine(byteArray[5] & 0xff,byteArray[6] & 0xff) ;
		}
		BloodSugarData sugarData = new BloodSugarData();
		sugarData.setCreatTime(date);
		sugarData.setBloodSugarValue(bloodSugar);
		sugarData.setIsHistory("1");
		return sugarData;
	}


	// thread relative parts

	public static boolean isRunning() {
		return running;
	}
	public static void stop() {
		running = false;
	}
	/**
	 * Blocks the calling thread until stop() is called from another thread. Resetting both indices
	 * drops any bytes still waiting.
	 */
	public static void start() {
		running = true;
		writeIndex = 0;
		readIndex = 0;

		while (running) {
			try {
				// Interrupts are swallowed, so only stop() ends the loop.
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
			drainBuffer();
		}
	}

	// 每次从环形缓冲区取出所有可读字节逐一交给协议解析
	private static void drainBuffer() {
		while (readIndex != writeIndex) {
			// The handler is looked up for every byte, so a change to protocolVersion applies from
			// the next byte.
			ProtocolHandler handler = ProtocolHandler.forVersion(SdkConfig.protocolVersion);
			handler.receiveByte(ringBuffer[readIndex ++]);
			if (readIndex >= 1000) readIndex = 0;
		}
	}

	public static void receiveData(byte[] data, int len,String uuid) {
		LogUtil.log("SN_ReceiveLib", ByteConverter.toHexString(data));
		// TRUE_METRIX_AIR data skips the ring buffer and is decoded on the caller's thread.
		if(!SdkConfig.protocolVersion.equals(ProtocolVersion.TRUE_METRIX_AIR)){// 其他版本
			if (writeIndex + len < 1000) {
				System.arraycopy(data, 0, ringBuffer, writeIndex, len);
				writeIndex += len;
			}
			else {
				// Wrap example: writeIndex 990 and len 20 give over 10 and first 10, so
				// data[0..10) lands at 990..999, data[10..20) at 0..9, and writeIndex becomes 10.
				// A write ending exactly at 1000 also takes this path, with over 0 and writeIndex
				// 0.
				int over = writeIndex + len - 1000;
				int first = len - over;

				System.arraycopy(data, 0, ringBuffer, writeIndex, first);
				System.arraycopy(data, first, ringBuffer, 0, over);
				writeIndex = over;
			}
		}else{
			GattCharacteristic.onCharacteristicChanged(data,uuid);
		}
	}

}
