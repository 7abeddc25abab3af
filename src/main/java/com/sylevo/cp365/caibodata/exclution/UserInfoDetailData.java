/*
 * Holds a detail response: a code, a message and one DataEntity with profile fields such as
 * address, certificate photos, departments and service texts, plus a list of HospitalsEntity
 * records. Ids, experience, service distance and user ids are ints and read as zero when unset,
 * while the other values are strings that read as null. Getters hand back the stored objects and
 * the list themselves, so edits made through them change this record.
 */
package com.sylevo.cp365.caibodata.exclution;

import java.util.List;

public class UserInfoDetailData {

	private String code;
	/**
	 * Null until setData runs; reading getData().getX() before that throws NullPointerException.
	 */
	private DataEntity data;
	private String message;

	public String getCode() {
		return code;
	}

	public DataEntity getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Static nested class, so it can be built alone and then attached with setData.
	 */
	public static class DataEntity {

		private String academicResearch;
		private String address;
		/**
		 * The coordinates are kept as a single string, not two numbers; this class does not split
		 * them into latitude and longitude.
		 */
		private String addressLatitudeLongitude;
		/**
		 * Four numbered photo fields, each stored and returned separately; any one left unset
		 * reads as null.
		 */
		private String certificatePhoto1;
		private String certificatePhoto2;
		private String certificatePhoto3;
		private String certificatePhoto4;
		private String company;
		private String educationalBackground;
		/**
		 * experienced, the department ids, serviceDistance and userid are ints, so a value never
		 * set reads as 0 and looks the same as a stored 0.
		 */
		private int experienced;
		private int firstDepartmentId;
		private String firstDepartmentName;
		private String hospitalName;
		private String nativePlace;
		private String otherImg;
		private String overallHeadImg;
		private int secondDepartmentId;
		private String secondDepartmentName;
		private int serviceDistance;
		private String serviceIntroduction;
		private String serviceName;
		private String skilledSymptom;
		/**
		 * The underscore in sub_ServiceName carries into the accessor names getSub_ServiceName and
		 * setSub_ServiceName, so property-based mapping sees the name sub_ServiceName.
		 */
		private String sub_ServiceName;
		private String symptom;
		private int userid;
		/**
		 * Null until setHospitals runs; both a null list and an empty list are possible, so code
		 * that iterates it should handle both.
		 */
		private List<HospitalsEntity> hospitals;

		public String getAcademicResearch() {
			return academicResearch;
		}

		public String getAddress() {
			return address;
		}

		public String getAddressLatitudeLongitude() {
			return addressLatitudeLongitude;
		}

		public String getCertificatePhoto1() {
			return certificatePhoto1;
		}

		public String getCertificatePhoto2() {
			return certificatePhoto2;
		}

		public String getCertificatePhoto3() {
			return certificatePhoto3;
		}

		public String getCertificatePhoto4() {
			return certificatePhoto4;
		}

		public String getCompany() {
			return company;
		}

		public String getEducationalBackground() {
			return educationalBackground;
		}

		public int getExperienced() {
			return experienced;
		}

		public int getFirstDepartmentId() {
			return firstDepartmentId;
		}

		public String getFirstDepartmentName() {
			return firstDepartmentName;
		}

		public String getHospitalName() {
			return hospitalName;
		}

		public String getNativePlace() {
			return nativePlace;
		}

		public String getOtherImg() {
			return otherImg;
		}

		public String getOverallHeadImg() {
			return overallHeadImg;
		}

		public int getSecondDepartmentId() {
			return secondDepartmentId;
		}

		public String getSecondDepartmentName() {
			return secondDepartmentName;
		}

		public int getServiceDistance() {
			return serviceDistance;
		}

		public String getServiceIntroduction() {
			return serviceIntroduction;
		}

		public String getServiceName() {
			return serviceName;
		}

		public String getSkilledSymptom() {
			return skilledSymptom;
		}

		public String getSub_ServiceName() {
			return sub_ServiceName;
		}

		public String getSymptom() {
			return symptom;
		}

		public int getUserid() {
			return userid;
		}

		/**
		 * Returns the stored list itself, not a copy, so adding or removing entries through it
		 * changes this record.
		 */
		public List<HospitalsEntity> getHospitals() {
			return hospitals;
		}

		public void setAcademicResearch(String academicResearch) {
			this.academicResearch = academicResearch;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setAddressLatitudeLongitude(String addressLatitudeLongitude) {
			this.addressLatitudeLongitude = addressLatitudeLongitude;
		}

		public void setCertificatePhoto1(String certificatePhoto1) {
			this.certificatePhoto1 = certificatePhoto1;
		}

		public void setCertificatePhoto2(String certificatePhoto2) {
			this.certificatePhoto2 = certificatePhoto2;
		}

		public void setCertificatePhoto3(String certificatePhoto3) {
			this.certificatePhoto3 = certificatePhoto3;
		}

		public void setCertificatePhoto4(String certificatePhoto4) {
			this.certificatePhoto4 = certificatePhoto4;
		}

		public void setCompany(String company) {
			this.company = company;
		}

		public void setEducationalBackground(String educationalBackground) {
			this.educationalBackground = educationalBackground;
		}

		public void setExperienced(int experienced) {
			this.experienced = experienced;
		}

		public void setFirstDepartmentId(int firstDepartmentId) {
			this.firstDepartmentId = firstDepartmentId;
		}

		public void setFirstDepartmentName(String firstDepartmentName) {
			this.firstDepartmentName = firstDepartmentName;
		}

		public void setHospitalName(String hospitalName) {
			this.hospitalName = hospitalName;
		}

		public void setNativePlace(String nativePlace) {
			this.nativePlace = nativePlace;
		}

		public void setOtherImg(String otherImg) {
			this.otherImg = otherImg;
		}

		public void setOverallHeadImg(String overallHeadImg) {
			this.overallHeadImg = overallHeadImg;
		}

		public void setSecondDepartmentId(int secondDepartmentId) {
			this.secondDepartmentId = secondDepartmentId;
		}

		public void setSecondDepartmentName(String secondDepartmentName) {
			this.secondDepartmentName = secondDepartmentName;
		}

		public void setServiceDistance(int serviceDistance) {
			this.serviceDistance = serviceDistance;
		}

		public void setServiceIntroduction(String serviceIntroduction) {
			this.serviceIntroduction = serviceIntroduction;
		}

		public void setServiceName(String serviceName) {
			this.serviceName = serviceName;
		}

		public void setSkilledSymptom(String skilledSymptom) {
			this.skilledSymptom = skilledSymptom;
		}

		public void setSub_ServiceName(String sub_ServiceName) {
			this.sub_ServiceName = sub_ServiceName;
		}

		public void setSymptom(String symptom) {
			this.symptom = symptom;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

		/**
		 * Keeps the caller's list reference, so later changes the caller makes to that list show
		 * up here.
		 */
		public void setHospitals(List<HospitalsEntity> hospitals) {
			this.hospitals = hospitals;
		}

		/**
		 * Static nested class for one hospital entry; its userid is an int, the same type as
		 * DataEntity.userid.
		 */
		public static class HospitalsEntity {

			private String citycode;
			/**
			 * Field names with underscores and the spelling hostpital_id are kept as they stand,
			 * and the accessors follow them, as in getHostpital_id, so renaming any of them
			 * changes the property name seen by name-based mapping.
			 */
			private String hospital_name;
			private String hostpital_id;
			private String provincecode;
			/**
			 * Defaults to 0 when unset, like the other int ids in this file.
			 */
			private int userid;

			public String getCitycode() {
				return citycode;
			}

			public String getHospital_name() {
				return hospital_name;
			}

			public String getHostpital_id() {
				return hostpital_id;
			}

			public String getProvincecode() {
				return provincecode;
			}

			public int getUserid() {
				return userid;
			}

			public void setCitycode(String citycode) {
				this.citycode = citycode;
			}

			public void setHospital_name(String hospital_name) {
				this.hospital_name = hospital_name;
			}

			public void setHostpital_id(String hostpital_id) {
				this.hostpital_id = hostpital_id;
			}

			public void setProvincecode(String provincecode) {
				this.provincecode = provincecode;
			}

			public void setUserid(int userid) {
				this.userid = userid;
			}
		}
	}
}
